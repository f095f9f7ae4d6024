package app.auth2

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.billing2.BillingManager
import app.network.api.ApiServiceFactory
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import com.fenlano.app.R
import com.fenlano.app.ui.signup.SignupActivity
import com.fenlano.app.ui.signup.SignupAndSubscribeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore
import java.net.URI

/**
 * The purchase and trial rules of sign-up (SignupViewModel on the sign-up screen, the API stand-in's register): a
 * settled token makes no account, a receipt the server has settled is refused once and for all, a refused purchase is
 * kept for its retry while the store still owns it, and a second trial from one install is refused and turns the
 * trial offer off here.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
    private lateinit var api: ApiServer

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        StandInStore.setPurchasesForTests(listOf(Purchase("""{"productIds":["fenlano_annual_android"],"purchaseToken":"t-owned"}""", "")))
    }

    @After
    fun stop() {
        StandInStore.setPurchasesForTests(null)
        BillingManager.instance = null
        api.stop()
    }

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    private fun screen(): SignupActivity {
        val screen = Robolectric.buildActivity(SignupActivity::class.java, Intent(app, SignupActivity::class.java)).setup().get()
        settle()
        return screen
    }

    private fun SignupActivity.model() = viewModel.value as SignupViewModel
    private fun SignupActivity.signup() =
        supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments[0] as SignupAndSubscribeFragment

    private fun SignupViewModel.register(token: String, email: String) {
        savedState["signup_email"] = email
        savedState["signup_password"] = "Amber-Grove-40"
        handlePurchase(token, false, "fenlano_annual_android")
        settle()
    }

    @Test
    fun settledTokensRefusedPurchasesAndTrialEligibility() {
        var screen = screen()
        var model = screen.model()
        assertTrue(screen.signup().showTrialOffer)

        prefs.edit().putStringSet("settled_purchase_tokens", setOf("t-settled")).commit()
        model.register("t-settled", "sam@mail.example")
        assertFalse(model.attemptedTokens.contains("t-settled") || model.completedTokens.contains("t-settled"))

        // alice's purchase (billing.json) has made its account: a used receipt, never tried again this session.
        model.register("play-alice-annual", "sam@mail.example")
        assertEquals(SignUpError.RECEIPT, model.messageState.value)
        assertTrue(SignupViewModel.SESSION_TOKENS.contains("play-alice-annual"))

        // A taken e-mail: the purchase is kept for the retry while the store still owns it.
        model.register("t-owned", "alice@mail.example")
        assertEquals(SignUpError.EMAIL_TAKEN, model.errorState.value)
        assertEquals(kotlin.Pair("t-owned", "fenlano_annual_android"), model.refusedPurchase())
        model.register("t-gone", "alice@mail.example")
        assertNull(model.refusedPurchase())

        // The install's first trial makes an account; a second is refused and the trial is not offered here again.
        model.register("t-owned", "sam@mail.example")
        assertTrue(model.completedTokens.contains("t-owned"))
        screen = screen()
        model = screen.model()
        model.register("t-second", "tia@mail.example")
        assertTrue(prefs.getBoolean("trial_refused_here", false))
        assertTrue(prefs.getStringSet("settled_purchase_tokens", emptySet())!!.contains("t-second"))
        assertFalse(screen.signup().showTrialOffer)
        assertEquals(app.getString(R.string.signup_trial_refused_here), screen.findViewById<TextView>(R.id.errorText).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.errorText).visibility)
        assertFalse(screen().signup().showTrialOffer)
    }
}
