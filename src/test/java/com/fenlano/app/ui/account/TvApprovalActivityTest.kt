package com.fenlano.app.ui.account

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network.api.ApiServiceFactory
import com.fenlano.app.R
import com.fenlano.app.ui.launcher.LauncherActivity
import com.google.gson.JsonParser
import java.net.URI
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import testing.signInAlice

/**
 * Signing in a TV from the phone (TvApprovalActivity), as Android opens it for a TV's https link: the TV asks the API
 * stand-in for a code and polls; the phone shows the TV, approves or denies it, and the TV's poll says so.
 */
@RunWith(RobolectricTestRunner::class)
class TvApprovalActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        // The approval dialogs hide other apps' windows over them: the manifest's permission, which a device grants at install.
        shadowOf(app).grantPermissions(android.Manifest.permission.HIDE_OVERLAY_WINDOWS)
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
    }

    @After
    fun stop() = api.stop()

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    private fun post(path: String, json: String) = OkHttpClient().newCall(Request.Builder().url(ApiServiceFactory.baseUrl() + path)
        .post(json.toRequestBody("application/json".toMediaType())).build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /** A TV starts a sign-in: its device code (which it polls with) and the code it shows. */
    private fun tvStarts(name: String): Pair<String, String> =
        post("device/start/v1/", """{"client_id":"$name","platform":"firetv"}""").let { it["device_code"].asString to it["user_code"].asString }

    private fun tvPolls(deviceCode: String) = post("device/poll/v1/", """{"device_code":"$deviceCode"}""")["result"].asString

    private fun linkFor(code: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://provider.example/tv/${code.lowercase().replace("-", "")}"))

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun field(view: View = dialog().window!!.decorView): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { field(group.getChildAt(it)) } }

    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        settle()
    }

    @Test
    fun aTvLinkShowsItsCodeAndApprovingSignsTheTvIn() {
        signInAlice(app)
        val (device, code) = tvStarts("Den TV")
        val screen = Robolectric.buildActivity(TvApprovalActivity::class.java, linkFor(code)).setup().get()
        settle()
        // The link's code stands in the field; confirming shows the TV that asked for it.
        assertEquals(code, field()!!.text.toString())
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Den TV \u00b7 Fire TV\n" + app.getString(R.string.tv_approve_code, code) + "\n\n" + app.getString(R.string.tv_approve_question), message())
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.tv_approved), message())
        assertEquals("approved", tvPolls(device))
        // OK closes the screen.
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aWrongCodeIsAskedAgainAnUnknownOneIsNotFoundAndADeniedTvIsToldNo() {
        signInAlice(app)
        val screen = Robolectric.buildActivity(TvApprovalActivity::class.java, linkFor("not-a-code")).setup().get()
        settle()
        // A link without a valid code leaves the field empty; a typed code that is not one is asked for again.
        assertEquals("", field()!!.text.toString())
        field()!!.setText("ABCD")
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.tv_code_invalid) + "\n\n" + app.getString(R.string.tv_approve_prompt), message())
        assertEquals("ABCD", field()!!.text.toString())
        field()!!.setText("2345-6789")
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.tv_code_not_found), message())
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(screen.isFinishing)

        val (device, code) = tvStarts("Attic TV")
        Robolectric.buildActivity(TvApprovalActivity::class.java, linkFor(code)).setup()
        settle()
        press(DialogInterface.BUTTON_POSITIVE)
        press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("denied", tvPolls(device))
    }

    @Test
    fun aSignedOutPhoneIsOfferedSignInFirst() {
        val (_, code) = tvStarts("Den TV")
        val screen = Robolectric.buildActivity(TvApprovalActivity::class.java, linkFor(code)).setup().get()
        settle()
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.tv_approve_sign_in_first), message())
        press(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(LauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
