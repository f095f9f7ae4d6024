/*
 * Tests UltraJoinActivity reached two ways. One is LoginActivity's ultra button when
 * UltraManager.ultraSales is on. The other is a VIEW intent to JoinLinkActivity, which parses the
 * link into JoinLink.cachedInstance and starts LauncherActivity. MainActivity then takes the
 * cached link, leaving it null, and asks whether to join. Accepting starts the join screen with
 * the address and code filled in. Codes are shown in upper case as two groups of four joined by a
 * dash.
 */
package com.fenlano.app.ui.ultra

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.analytics2.AppPreferences
import app.network.api.ApiServiceFactory
import app.ultra.UltraManager
import com.fenlano.app.ui.launcher.LauncherActivity
import com.fenlano.app.ui.login.LoginActivity
import com.fenlano.app.ui.main.MainActivity
import java.net.URI
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import androidx.core.text.BidiFormatter
import app.ultra.JoinLink
import testing.signInAlice
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore

/** Joining an Ultra server with an invite's e-mail and code, from the sign-in screen's join button or a join link, on the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class UltraJoinActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
    }

    @After
    fun stop() {
        api.stop()
        // Both values are static, so they are reset here to keep them from affecting later tests.
        UltraManager.ultraSales = false
        JoinLink.cachedInstance = null
    }

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    @Test
    fun aWrongCodeShowsItsMessageAndTheInvitedCodeOpensANewAccount() {
        UltraManager.ultraSales = true
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.ultraButton.performClick()
        val joinIntent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(UltraJoinActivity::class.java, joinIntent).setup().get()
        // Join stays disabled while the address and code fields are empty.
        assertFalse(screen.join.isEnabled)

        screen.emailField.setText("newcomer@mail.example")
        screen.codeField.setText("k7qm3xpe")
        // Eight lower-case characters "k7qm3xpe" become "K7QM-3XPE": upper-cased and split four
        // and four with a dash.
        assertEquals("K7QM-3XPE", screen.code)
        screen.join.performClick()
        settle()
        // A code the server rejects shows its message on the screen and starts no activity.
        assertEquals(View.VISIBLE, screen.errorText.visibility)
        assertEquals("Wrong e-mail address or code", screen.errorText.text.toString())
        assertNull(shadowOf(app).nextStartedActivity)

        // The code the server issued for this address, so the same address now joins.
        screen.codeField.setText(api.ultraInviteCode("newcomer@mail.example"))
        screen.join.performClick()
        settle()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val prefs = AppPreferences(app)
        // After joining, the membership's seat points at the owner's server, and the stored user
        // name matches the one in AppPreferences.
        assertEquals("ultra-olga-1", UltraManager(prefs).memberships.value.seat!!.server.id)
        assertEquals(prefs.getUserName(), app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("PREF_KEY_USER_NAME", null))
    }

    @Test
    fun aJoinLinkOpensTheLauncherAndTheMainScreenAsksToJoinAndAcceptOpensTheJoinScreenFilledIn() {
        signInAlice(app)
        // The link's code "k7qm 3xpd" is stored as "K7QM-3XPD", with the space turned into a dash
        // and the letters upper-cased.
        val link = Robolectric.buildActivity(JoinLinkActivity::class.java, Intent(Intent.ACTION_VIEW, joinLink("k7qm 3xpd", "newcomer@mail.example"))).setup().get()
        assertEquals(JoinLink("K7QM-3XPD", "newcomer@mail.example"), JoinLink.cachedInstance)
        val launch = shadowOf(link).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, launch.component!!.className)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // MainActivity consumes the cached link, so it is null once the prompt is shown.
        assertNull(JoinLink.cachedInstance)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // The question names the signed-in account, the one that joins (the link holds only the invite's code and address).
        assertEquals(app.getString(com.fenlano.app.R.string.join_account_prompt, BidiFormatter.getInstance().unicodeWrap("alice")),
            prompt.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Pulls started intents one after another until UltraJoinActivity's. If the queue runs out
        // first, the sequence ends and first throws.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == UltraJoinActivity::class.java.name }
        val screen = Robolectric.buildActivity(UltraJoinActivity::class.java, intent).setup().get()
        assertEquals("newcomer@mail.example", screen.email)
        assertEquals("K7QM-3XPD", screen.code)
        // Both fields arrive filled, so join is enabled.
        assertEquals(true, screen.join.isEnabled)
    }

    /**
     * Builds an https link whose fragment is the code, a slash, then the address in URL-safe
     * Base64 without padding.
     */
    private fun joinLink(code: String, email: String, host: String = "provider.example", path: String = "/join") =
        Uri.parse("https://" + host + path + "#" + code + "/" + Base64.getUrlEncoder().withoutPadding().encodeToString(email.toByteArray()))

    /** What a link leaves for the launcher: nothing for what is no join link, EMPTY for a malformed one. */
    @Test
    fun joinLinksAreReadOnlyFromTrustedHostsAndMalformedOnesLeaveNoCode() {
        // The cache is cleared before each link, so a link that sets nothing gives null rather
        // than the previous result.
        fun open(uri: Uri): JoinLink? {
            JoinLink.cachedInstance = null
            Robolectric.buildActivity(JoinLinkActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()
            return JoinLink.cachedInstance
        }
        // An upper-case host with a www prefix and a trailing slash on the path are still
        // accepted, and the code is upper-cased.
        assertEquals(JoinLink("AB12-CD34", "someone@mail.example"), open(joinLink("ab12-cd34", "someone@mail.example", "WWW.provider.example", "/join/")))
        // A host that merely starts with the expected name, a different path and an http link all
        // leave nothing.
        assertNull(open(joinLink("AB12-CD34", "someone@mail.example", "provider.example.evil")))
        assertNull(open(joinLink("AB12-CD34", "someone@mail.example", path = "/joined")))
        assertNull(open(Uri.parse("http://provider.example/join#AB12-CD34/c29tZW9uZUBtYWlsLmV4YW1wbGU")))
        // Each of these is read as a join link but is malformed, so EMPTY is stored. The cases
        // are: no address part, a seven-character code, a non-ASCII character in the code, an
        // address part that isn't valid Base64, and a decoded text that isn't an address.
        assertEquals(JoinLink.EMPTY, open(Uri.parse("https://provider.example/join#AB12-CD34")))
        assertEquals(JoinLink.EMPTY, open(joinLink("AB12-CD3", "someone@mail.example")))
        assertEquals(JoinLink.EMPTY, open(joinLink("AB12-CD3\u00c4", "someone@mail.example")))
        assertEquals(JoinLink.EMPTY, open(Uri.parse("https://provider.example/join#AB12-CD34/%%%")))
        assertEquals(JoinLink.EMPTY, open(joinLink("AB12-CD34", "not an address")))
    }
}
