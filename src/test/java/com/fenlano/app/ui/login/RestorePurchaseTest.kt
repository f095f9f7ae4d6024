package com.fenlano.app.ui.login

import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network.api.ApiServiceFactory
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import com.fenlano.app.R
import com.fenlano.app.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore
import java.net.URI
import testing.markOnline

/**
 * Restore by a Play purchase on the sign-in screen: the Play Billing stand-in's purchases go to restore/v1 on the API
 * stand-in, and LoginActivity shows each answer's dialog. The screen's restore button starts it.
 */
@RunWith(RobolectricTestRunner::class)
class RestorePurchaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        markOnline(app)
    }

    @After
    fun stop() {
        StandInStore.setPurchasesForTests(null)
        api.stop()
    }

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun fields(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Types into the shown dialog's fields and presses its confirm button. */
    private fun answer(vararg typed: String) {
        fields(dialog().window!!.decorView).zip(typed).forEach { (field, text) -> field.setText(text) }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** Opens the sign-in screen with the store holding this purchase (none: unpaid) and starts the restore. */
    private fun restore(token: String?, product: String = "fenlano_annual_android"): LoginActivity {
        if (token != null) {
            StandInStore.setPurchasesForTests(listOf(Purchase("""{"productIds":["$product"],"purchaseToken":"$token","purchaseTime":1}""", "")))
        }
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.login_restore_purchase).performClick()
        settle()
        return screen
    }

    private fun signedIn(screen: LoginActivity, name: String) {
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(screen.isFinishing)
        assertEquals(name, app.getSharedPreferences("app_config", 0).getString("PREF_KEY_USER_NAME", null))
    }

    @Test
    fun unpaidFindsNoPurchaseAndEachServerAnswerLeadsToASignIn() {
        restore(null)
        assertTrue(texts(dialog().window!!.decorView).contains(app.getString(R.string.restore_failed_title)))

        // A purchase of alice's account: the code goes to her e-mail and signs her in.
        var screen = restore("play-alice-annual")
        assertTrue(texts(dialog().window!!.decorView).contains(app.getString(R.string.restore_code_title)))
        answer(api.sentRestoreCode("alice@mail.example")!!)
        signedIn(screen, "alice")

        // erin's account has no e-mail: she gives one, proves it with the code, and is signed in.
        screen = restore("play-erin-monthly", "fenlano_monthly_android")
        assertTrue(texts(dialog().window!!.decorView).contains(app.getString(R.string.restore_add_email_title)))
        answer("erin@mail.example")
        answer(api.sentRestoreCode("erin@mail.example")!!)
        signedIn(screen, "erin")

        // A purchase with no account yet: the new account's e-mail and password, then signed in to it.
        screen = restore("play-new-purchase")
        assertTrue(texts(dialog().window!!.decorView).contains(app.getString(R.string.restore_create_title)))
        answer("quinn@mail.example", "Quiet-Maple-64")
        assertTrue(app.getSharedPreferences("app_config", 0).getString("PREF_KEY_USER_NAME", null)!!.startsWith("u"))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
