package com.fenlano.app.ui.main.menu

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.AppPreferences
import app.network.api.ApiServiceFactory
import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.R
import com.fenlano.app.ui.introTv.IntroTvActivity
import com.fenlano.app.ui.launcher.LauncherActivity
import com.fenlano.app.ui.main.MainActivity
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.pressKeys
import testing.signInAlice

/**
 * On a television (which has no tab bar) the home's menu button, reached with the remote, opens the TV menu: account,
 * version, the blocks, its sign-in button (which asks to delete the account), and signing out (back to the TV intro).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class TvMenuTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun signedIn() {
        signInAlice(app)
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
    }

    @After
    fun stop() = api.stop()

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    /** The TV menu as a signed-in TV user opens it: the launcher's TV home, then its menu button with the remote. */
    private fun openMenu(): Pair<MainActivity, MenuMainFragment> {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        // The home opens on Connect (the globe, which fills the screen, takes no focus); up goes by the location and the
        // status to the menu button at the top.
        assertSame(main.findViewById<View>(R.id.home_connect_button), main.currentFocus)
        repeat(3) { pressKeys(main, KeyEvent.KEYCODE_DPAD_UP) }
        assertSame(main.findViewById<View>(R.id.home_menu_button), main.currentFocus)
        pressKeys(main, KeyEvent.KEYCODE_DPAD_CENTER)
        settle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return main to host.childFragmentManager.primaryNavigationFragment as MenuMainFragment
    }

    @Test
    fun theTvMenuShowsTheAccountAndVersionAndSignsOutAfterConfirming() {
        val (main, menu) = openMenu()
        assertEquals(app.getString(R.string.menu_account_format, "alice"), menu.binding.accountText.text.toString())
        assertEquals(app.getString(R.string.menu_version_format, "3.11.1"), menu.binding.versionText.text.toString())
        assertEquals(com.fenlano.app.data.model.ProtocolChoice.entries.size, menu.binding.block4.childCount)
        assertEquals(View.VISIBLE, menu.binding.signInButton.visibility)
        // A protocol row of the blocks switches the protocol.
        menu.binding.block4.findViewWithTag<View>("protocol:OPENVPN").performClick()
        settle()
        assertEquals(VpnProtocol.OPENVPN, AppPreferences(app).protocol)

        // The sign-in button asks before deleting the account (MenuClickListener 1); cancel keeps it.
        assertEquals(app.getString(R.string.menu_blocks_delete_account), menu.binding.signInButton.text.toString())
        menu.binding.signInButton.performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.menu_delete_account_prompt), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()

        assertEquals(app.getString(R.string.menu_blocks_sign_out), menu.binding.mainButton.text.toString())
        menu.binding.mainButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_confirm)!!.performClick()
        settle()
        assertEquals(IntroTvActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSignInButtonHidesOnceADeviceLoginIsStored() {
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("device_login_id", "tv-1").commit()
        assertEquals(View.GONE, openMenu().second.binding.signInButton.visibility)
    }
}
