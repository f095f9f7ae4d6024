package com.fenlano.app.ui.login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.auth.remote.TwoFaTokenStore
import app.analytics2.AppPreferences
import app.ultra.UltraManager
import androidx.lifecycle.viewModelScope
import com.fenlano.app.data.model.request.LoginRequestModel
import com.fenlano.app.data.model.response.ErrorResponseModel
import com.fenlano.app.data.model.response.StatusResponseModel
import kotlinx.coroutines.launch
import com.fenlano.app.ui.main.MainActivity
import com.fenlano.app.ui.ultra.UltraJoinActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.network.api.ApiServiceFactory
import java.net.URI
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore
import testing.markOnline

/**
 * Sign-in from LoginActivity as the app builds it (Application from the manifest, injected handler, real ApiService)
 * against the API stand-in: password, e-mail code and 2FA.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
    private lateinit var api: ApiServer

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        // The port is taken from the base URL the app's clients were built with, so the activity's
        // real ApiService reaches this server.
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        online()
    }

    @After
    fun stop() {
        api.stop()
        // theJoinButtonShowsOnlyWhileUltraIsSold sets this flag to true; resetting it keeps the
        // join button hidden for the tests after it.
        UltraManager.ultraSales = false
    }

    private fun online() {
        markOnline(app)
    }

    /** Runs the main looper until the stand-in's answers (on OkHttp's threads) have come back and been handled. */
    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    /**
     * setup takes the activity through create, start and resume, so its binding and view model are
     * ready when this returns; each call builds a new screen.
     */
    private fun screen() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun signIn(username: String, password: String) = screen().apply {
        binding.usernameInput.setText(username)
        binding.passwordInput.setText(password)
        binding.loginButton.performClick()
        settle()
    }

    /**
     * Collects the non-blank text of shown TextViews in view-tree order. Tests rely on that order
     * when they read first() as a dialog's heading or expect Close last.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The text of the dialog shown last, or an empty list when it is gone. */
    private fun dialogText(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.let { texts(it.window!!.decorView) }.orEmpty()

    /**
     * Returns the first EditText found depth first, or null when the tree has none.
     */
    private fun field(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { field(view.getChildAt(it)) }
        else -> null
    }

    /** Types into the shown input dialog and presses its confirm button. */
    private fun answer(text: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        field(dialog.window!!.decorView)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    private fun nextScreen() = shadowOf(app).nextStartedActivity?.component?.className
    private fun string(id: Int) = app.getString(id)

    @Test
    fun passwordSignInSavesTheSessionAndOpensTheMainScreen() {
        val screen = signIn("alice", "Lantern-Quay-52")
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertTrue(screen.isFinishing)
        assertEquals("alice", prefs.getString("PREF_KEY_USER_NAME", null))
        // Kept encrypted at rest; the session reads it back plain.
        assertNotEquals("Lantern-Quay-52", prefs.getString("PREF_KEY_USER_PASSWORD", null))
        assertEquals("Lantern-Quay-52", AppPreferences(app).getUserPassword())
        assertTrue(prefs.getString("PREF_KEY_CRYPTOIDS", "")!!.contains("101"))
        assertTrue(prefs.getString("PREF_KEY_OBFSIDS", "")!!.contains("201"))
        assertEquals("dev-a17c", prefs.getString("device_login_id", null))
    }

    @Test
    fun fieldRulesStopTheSignInWithTheirMessage() {
        // Each case nests as (name to password) to message. In turn they give a blank name, a
        // one-letter name, a 40-letter name and a 3-character password, and each trips one rule.
        val cases = listOf(
            "" to "Lantern-Quay-52" to "User name missing",
            "a" to "Lantern-Quay-52" to "User name too short",
            "a".repeat(40) to "Lantern-Quay-52" to "User name too long",
            "alice" to "abc" to string(com.fenlano.app.R.string.restore_password_length),
        )
        for ((credentials, message) in cases) {
            signIn(credentials.first, credentials.second)
            // The failure message carries the name's length and the dialog text, so a failing case
            // shows which one it was.
            assertTrue("${credentials.first.length} chars: ${dialogText()}", dialogText().contains(message))
            assertNull(nextScreen())
        }
        // After all four cases, no user name has been saved.
        assertNull(prefs.getString("PREF_KEY_USER_NAME", null))
    }

    @Test
    fun aWrongPasswordShowsTheErrorPopupAndSavesNothing() {
        signIn("alice", "Wrong-Pass-99")
        assertEquals("Sign-in failed", dialogText().first())
        assertNull(nextScreen())
        assertNull(prefs.getString("PREF_KEY_USER_NAME", null))
    }

    @Test
    fun withoutNetworkTheOfflineAlertShowsAndNothingIsSent() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Giving the active network an empty capability set removes the internet capability that
        // markOnline gave it, so the screen sees no connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        signIn("alice", "Lantern-Quay-52")
        assertEquals(string(com.fenlano.app.R.string.err_login_fail), dialogText().first())
        assertNull(nextScreen())
    }

    @Test
    fun anHttp429IsReportedAsRateLimited() {
        // Five different wrong passwords come first; the sixth attempt, with the right password,
        // is expected to be refused as rate limited.
        repeat(5) { signIn("alice", "Wrong-Pass-9$it") }
        val screen = signIn("alice", "Lantern-Quay-52")
        assertEquals(string(com.fenlano.app.R.string.err_login_fail), dialogText().first())
        // Analytics events are pairs of a name and its properties; last finds the newest
        // login_failed.
        assertEquals(mapOf("reason" to "rate_limited"), screen.analytics.amplitude.events.last { it.first == "login_failed" }.second)
        assertNull(prefs.getString("PREF_KEY_USER_NAME", null))
    }

    @Test
    fun successWithoutIdsShowsTheLegacyPopup() {
        signIn("pavel", "Cedar-Drum-19")
        assertEquals("Sign-in not supported", dialogText().first())
        assertNull(nextScreen())
        assertNull(prefs.getString("PREF_KEY_USER_NAME", null))
    }

    @Test
    fun showPasswordAndTheProfileLink() {
        val screen = screen()
        assertTrue(screen.binding.passwordInput.transformationMethod is PasswordTransformationMethod)
        screen.binding.checkBox.performClick()
        assertFalse(screen.binding.passwordInput.transformationMethod is PasswordTransformationMethod)
        screen.binding.linkText.performClick()
        assertEquals("https://portal.example/links/account.php?locale=en", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun theJoinButtonShowsOnlyWhileUltraIsSold() {
        // The first screen is built with the flag off; a new screen is built after turning it on,
        // so the check covers visibility as the screen sets it up.
        assertEquals(View.GONE, screen().binding.ultraButton.visibility)
        UltraManager.ultraSales = true
        val screen = screen()
        assertEquals(View.VISIBLE, screen.binding.ultraButton.visibility)
        screen.binding.ultraButton.performClick()
        assertEquals(UltraJoinActivity::class.java.name, nextScreen())
    }

    @Test
    fun anEmailCodeSignsIn() {
        val screen = screen()
        // linkView opens the e-mail code flow: the first answer gives the address, and the next
        // gives the code.
        screen.binding.linkView.performClick()
        answer("alice@mail.example")
        assertTrue(dialogText().contains("We sent a sign-in code to alice@mail.example."))
        answer(api.sentCode("alice@mail.example")!!)
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertEquals("alice", prefs.getString("PREF_KEY_USER_NAME", null))
    }

    @Test
    fun anUnknownEmailAWrongCodeAndAResend() {
        val screen = screen()
        screen.binding.linkView.performClick()
        // An unknown address gets the refusal text with the address prompt again, so the next
        // answer goes into the same flow.
        answer("nobody@mail.example")
        assertTrue(dialogText().joinToString().contains(string(com.fenlano.app.R.string.refusal_input)))
        answer("alice@mail.example")
        val first = api.sentCode("alice@mail.example")
        answer("000000")
        assertTrue(dialogText().joinToString().contains(string(com.fenlano.app.R.string.bad_number)))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        settle()
        assertTrue(dialogText().joinToString().contains(string(com.fenlano.app.R.string.login_email_code_resent)))
        val second = api.sentCode("alice@mail.example")
        assertNotEquals(first, second)
        answer(second!!)
        assertEquals(MainActivity::class.java.name, nextScreen())
    }

    @Test
    fun twoFactorAsksForTheCodeStoresTheTokenAndSendsItNextTime() {
        // bruno has two-factor on, so the password alone brings up the code dialog.
        signIn("bruno", "Copper-Fjord-88")
        assertEquals("Two-factor authentication", dialogText().first())
        answer("000000")
        assertTrue(dialogText().joinToString().contains(string(com.fenlano.app.R.string.twofa_wrong_code)))
        answer(api.totp("bruno"))
        assertEquals(MainActivity::class.java.name, nextScreen())
        val token = TwoFaTokenStore(AppPreferences(app)).readToken()
        assertNotNull(token)

        // The second sign-in asks for no code, and the stored token stays the same, since it is
        // sent with the sign-in.
        signIn("bruno", "Copper-Fjord-88")
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertEquals(token, TwoFaTokenStore(AppPreferences(app)).readToken())
    }

    @Test
    fun tooManyWrongTwoFactorCodesEndWithTheResultDialog() {
        signIn("bruno", "Copper-Fjord-88")
        // Five wrong codes in a row end the exchange; the result dialog shows only the too-many
        // message and its Close button.
        repeat(5) { answer("000000") }
        assertEquals(listOf(string(com.fenlano.app.R.string.twofa_too_many), "Close"), dialogText())
        assertNull(nextScreen())
        assertNull(prefs.getString("PREF_KEY_USER_NAME", null))
    }

    @Test
    fun aClosedTwoFactorExchangeEndsWithTheResultDialog() {
        val screen = screen()
        // Builds an error reply with the given code and an optional challenge, standing in for the
        // server's answer.
        fun reply(code: String, challenge: String? = null) = StatusResponseModel().apply {
            status = "error"
            error = ErrorResponseModel().apply { this.code = code }
            this.challenge = challenge
        }
        // The lambda hands out these replies in order: first one with a challenge, which the test
        // answers through the prompt, then one without.
        val replies = ArrayDeque(listOf(reply("11", "c1"), reply("9")))
        // Starts as a non-null marker, so assertNull proves that send returned null rather than
        // never finishing.
        var result: Any? = "unset"
        // send runs in the view model's scope on the main looper, so settle lets it reach the
        // prompt before the test answers.
        screen.viewModel.viewModelScope.launch {
            result = screen.viewModel.verifier.send(LoginRequestModel("bruno", "Copper-Fjord-88"), true) { replies.removeFirst() }
        }
        settle()
        answer("123456")
        assertNull(result)
        assertEquals(listOf(string(com.fenlano.app.R.string.twofa_closed), "Close"), dialogText())
    }

    @Test
    fun twofaOffClearsTheStoredToken() {
        val store = TwoFaTokenStore(AppPreferences(app))
        // A token is written first; alice signs in without two-factor, which is expected to clear
        // it.
        store.writeToken("earlier-token")
        signIn("alice", "Lantern-Quay-52")
        assertEquals(MainActivity::class.java.name, nextScreen())
        assertNull(store.readToken())
    }
}
