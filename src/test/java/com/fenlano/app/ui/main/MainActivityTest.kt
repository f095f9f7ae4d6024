/*
 * Drives MainActivity under Robolectric for a signed-in account and checks tab navigation,
 * connecting and disconnecting, the server row shown away from home, and sign-out. Each test
 * builds the activity with setup() and then advances it by idling the main looper. settle() is for
 * work posted only on the main thread. awaitAnswers() also waits in real time for replies that
 * arrive on other threads. Tests that reach the network start an ApiServer on the port of
 * ApiServiceFactory.baseUrl() and stop it in finally, so a failed assertion still frees the port.
 * Which screen is showing is read from the nav host's NavController and its primary navigation
 * fragment.
 */
package com.fenlano.app.ui.main

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import app.analytics2.VpnConnectionState
import app.menu.DisplayFormats
import app.network.api.ApiServiceFactory
import java.net.URI
import stubs.api.ApiServer
import androidx.navigation.fragment.NavHostFragment
import app.billing.offers.TabSectionMapper
import app.billing.offers.MenuFilter
import com.fenlano.app.R
import com.fenlano.app.ui.login.LoginActivity
import com.fenlano.app.ui.main.breach.BreachScannerFragment
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.signInAlice

/** The main screen of a signed-in account, as the launcher opens it: its tabs and the sign-out back to sign-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Read after sign-out to check that the stored user name has been removed.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    @Before
    fun signedIn() {
        // Runs before every test, so each launch of MainActivity finds a session already saved.
        signInAlice(app)
    }

    /**
     * Idles five times rather than once, so tasks that earlier tasks queued, such as a fragment
     * transaction after a navigation, also run before the assertions.
     */
    private fun settle() = repeat(5) { ShadowLooper.idleMainLooper() }

    /** Runs the main looper while answers come back on OkHttp's and the tunnel's threads. */
    private fun awaitAnswers() = repeat(20) {
        // Twenty rounds of an idle and a 100 ms sleep make about two seconds in all. The sleep
        // lets background threads deliver, and the idle runs whatever they posted to the main
        // thread.
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    /**
     * Casts the fragment in nav_host_fragment to NavHostFragment, so a host of any other type
     * fails here with a ClassCastException.
     */
    private fun navController(screen: MainActivity): NavController =
        (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * The host's primary navigation fragment is the destination currently displayed, so its type
     * tells which screen a tab opened. The !! fails the test if no host is found.
     */
    private fun shown(screen: MainActivity) =
        screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun theTabsOpenTheirScreensAndHomeComesBack() {
        // setup() takes the activity through create, start and resume, so the nav graph is on its
        // start destination before the first assertion.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = navController(screen)
        assertTrue(shown(screen) is MainFragment)
        // Three tabs share nav_servers and differ only in the MenuFilter stored in their
        // arguments, which TabSectionMapper reads back from the bundle.
        val sections = mapOf(R.id.tab_vpn to MenuFilter.VPN, R.id.tab_servers to MenuFilter.PERSONAL, R.id.tab_account to MenuFilter.ACCOUNT)
        for ((tab, filter) in sections) {
            // Calls navigate on MainActivity's companion directly, without touching the tab bar.
            MainActivity.navigate(nav, tab)
            settle()
            assertEquals(R.id.nav_servers, nav.currentDestination!!.id)
            assertEquals(filter, TabSectionMapper.fromBundle(nav.currentBackStackEntry!!.arguments))
            assertTrue(shown(screen) is MenuBlocksFragment)
        }
        MainActivity.navigate(nav, R.id.tab_proxies)
        settle()
        assertTrue(shown(screen) is BreachScannerFragment)
        MainActivity.navigate(nav, R.id.tab_home)
        settle()
        assertEquals(R.id.nav_home, nav.currentDestination!!.id)
        // Five tab navigations leave only two entries, the graph and home. Had each one stacked,
        // there would be seven, so each navigation replaced the one before.
        assertEquals(2, nav.currentBackStack.value.size)
    }

    @Test
    fun theConnectButtonConnectsOverTheTunnelAndTheDisconnectButtonDisconnects() {
        // The server listens on the port that baseUrl names, so the app's own client reaches it
        // unchanged.
        val api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        // The VPN consent is given (Robolectric's default asks for it).
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null)
        try {
            val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The protocol parameters and the server list come from the stand-in when the screen starts.
            awaitAnswers()
            // The selected server is taken from the server list fetched at start-up, so it is set
            // only after awaitAnswers.
            assertEquals("ams-01.vpn.example", screen.viewModel.selectedServer.value!!.hostname)
            val button = screen.findViewById<View>(R.id.home_connect_button)
            button.performClick()
            awaitAnswers()
            assertEquals(VpnConnectionState.CONNECTED, screen.viewModel.connectionState.value)
            assertEquals(app.getString(R.string.home_status_connected), screen.findViewById<TextView>(R.id.home_status_text).text)
            // The time connected and the tunnel's traffic, from the first reading of its counters.
            val traffic = screen.findViewById<TextView>(R.id.home_traffic_text).text.toString()
            // Expects minutes:seconds, a dot, then kilobytes, such as "0:02 · 3 KB". The text
            // itself is the failure message, so a mismatch shows what was displayed.
            assertTrue(traffic, Regex("""\d+:\d\d · \d+ KB""").matches(traffic))
            // The disconnect button asks first; its "Yes" disconnects.
            screen.findViewById<View>(R.id.home_disconnect_button).performClick()
            settle()
            // Collects every view in the latest dialog whose text equals the Yes string. single()
            // fails if there is none or more than one.
            val yes = java.util.ArrayList<View>()
            org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
                .findViewsWithText(yes, app.getString(R.string.dialog_confirm_yes), View.FIND_VIEWS_WITH_TEXT)
            yes.single().performClick()
            awaitAnswers()
            assertEquals(VpnConnectionState.DISCONNECTED, screen.viewModel.connectionState.value)
        } finally {
            // Stops the server even when an assertion above failed, so the next test can bind the
            // same port.
            api.stop()
        }
    }

    @Test
    fun signingOutOpensTheSignInScreen() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen.viewModel.signOut()
        settle()
        // Takes the first start intent recorded on the application shadow and checks that it
        // targets LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        // Sign-out must also clear the user name from app_config.
        assertNull(prefs.getString("PREF_KEY_USER_NAME", null))
    }

    @Test
    fun theTabBarShowsFiveTabsThatOpenTheirScreens() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = navController(screen)
        val bar = screen.findViewById<GlassTabBar>(R.id.tab_bar)
        // Each tab: the screen it opens and that screen's section (nav_servers) or as_tab flag (nav_proxies).
        val tabs = listOf(R.id.tab_home to R.id.nav_home, R.id.tab_vpn to R.id.nav_servers, R.id.tab_servers to R.id.nav_servers,
            R.id.tab_proxies to R.id.nav_proxies, R.id.tab_account to R.id.nav_servers)
        // The bar's children must appear in tab order with home first. Their ids are compared as a
        // list.
        assertEquals(tabs.map { it.first }, (0 until bar.childCount).map { bar.getChildAt(it).id })
        val sections = mapOf(R.id.tab_vpn to MenuFilter.VPN, R.id.tab_servers to MenuFilter.PERSONAL, R.id.tab_account to MenuFilter.ACCOUNT)
        // Visits the tabs from the second onward and ends on home. Every click therefore changes
        // the selection, whereas clicking home first would hit the tab already selected.
        for ((tab, destination) in tabs.drop(1) + tabs.first()) {
            val slot = bar.findViewById<View>(tab)
            // A zero width or height would mean the slot exists but was not laid out.
            assertTrue(slot.width > 0 && slot.height > 0)
            slot.performClick()
            settle()
            assertEquals(tab, bar.selectedId)
            assertEquals(destination, nav.currentDestination!!.id)
            val arguments = nav.currentBackStackEntry!!.arguments
            // Only the three nav_servers tabs are keys in sections, so the ?.let skips home and
            // proxies.
            sections[tab]?.let { assertEquals(it, TabSectionMapper.fromBundle(arguments)) }
            // The proxies destination opened from the bar must carry as_tab set to true in its
            // arguments.
            if (tab == R.id.tab_proxies) assertTrue(arguments!!.getBoolean("as_tab"))
        }
        // After all five clicks the back stack is again just the graph and home.
        assertEquals(2, nav.currentBackStack.value.size)
    }

    @Test
    fun offHomeTheServerRowShowsServerAndStateEachSecondAndTapGoesHome() {
        val api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        try {
            val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            awaitAnswers()
            val bar = screen.findViewById<GlassTabBar>(R.id.tab_bar)
            val root = bar.parent as android.view.ViewGroup
            // The row is found by type among the siblings of the tab bar, and single() requires
            // exactly one GlassRowView there.
            val row = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<app.billing.offers.GlassRowView>().single()
            // On home the row is hidden. It appears only once another tab is selected.
            assertEquals(View.GONE, row.visibility)
            screen.findViewById<View>(R.id.tab_vpn).performClick()
            settle()
            assertEquals(View.VISIBLE, row.visibility)
            // Trims the left-to-right and right-to-left marks around the text, so the comparison
            // is on the country name alone.
            assertEquals(screen.viewModel.serverState.value!!.country, row.title.text.toString().trim('\u200E', '\u200F'))
            assertEquals(app.getString(R.string.status_disconnected), row.subtitle.text)
            // Connects through the view model instead of the home button, since home is not
            // showing.
            screen.viewModel.connect("button")
            awaitAnswers()
            screen.findViewById<View>(R.id.tab_account).performClick()
            settle()
            // Connected: the traffic the tunnel's counters give, followed as they are read again.
            fun counted() = DisplayFormats.formatBytes(screen.viewModel.ping.value!!.let { it.inBytes + it.outBytes }, java.util.Locale.getDefault())
            assertEquals(counted(), row.subtitle.text.toString().trim('\u200E', '\u200F'))
            // Waits over a second of wall time, then runs the looper two seconds ahead. The
            // per-second refresh fires and a fresh reading arrives before the subtitle is compared
            // again.
            Thread.sleep(1100)
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
            awaitAnswers()
            assertEquals(counted(), row.subtitle.text.toString().trim('\u200E', '\u200F'))
            row.performClick()
            settle()
            assertEquals(R.id.nav_home, navController(screen).currentDestination!!.id)
            assertEquals(R.id.tab_home, bar.selectedId)
            // Back on home, the row hides again.
            assertEquals(View.GONE, row.visibility)
        } finally {
            api.stop()
        }
    }

    @Test
    fun connectingFromAnotherTabReturnsHome() {
        val api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        try {
            val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            awaitAnswers()
            val bar = screen.findViewById<GlassTabBar>(R.id.tab_bar)
            // Leaves home first, so the later assertions show that connecting returns to home.
            screen.findViewById<View>(R.id.tab_proxies).performClick()
            settle()
            screen.viewModel.connect("button")
            awaitAnswers()
            assertEquals(VpnConnectionState.CONNECTED, screen.viewModel.connectionState.value)
            assertEquals(R.id.nav_home, navController(screen).currentDestination!!.id)
            assertEquals(R.id.tab_home, bar.selectedId)
        } finally {
            api.stop()
        }
    }

    @Test
    fun theSignOutMessageIsToastedOnTheWayToSignIn() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The message a TV's device sign-out leaves before it signs out (ServerConfigCollector).
        screen.viewModel.logoutMessage = R.string.device_signed_out
        screen.viewModel.signOut()
        settle()
        assertEquals(app.getString(R.string.device_signed_out), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
