/*
 * Tests ServerListFragment as reached from MainActivity's home through action_show_offers, using a
 * locally started ApiServer and Robolectric's VpnService shadow. Two @Before steps save a session
 * and record VPN consent as given. Each test calls startApi, optionally giving the first seeded
 * account a personal IP, before openList, and @After stops the server. rows() turns the adapter's
 * items into strings, with headings prefixed by "#", so section order and filtering can be
 * compared as plain lists. row() scrolls a location into view and returns its tappable view, whose
 * clicks, long clicks and touch events drive selection, connection, favourites and the consent and
 * sign-up prompts.
 */
package com.fenlano.app.ui.main

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.VpnConnectionState
import app.auth.remote.SwitchFunction2
import app.billing.offers.VpnPromptDialog
import app.connection2.MainViewModel2
import com.fenlano.app.data.model.FavouriteServer
import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.ui.signup.SignupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import java.util.concurrent.TimeUnit
import app.analytics2.AppPreferences
import app.network.api.ApiServiceFactory
import app.ui.adapter.RowItem
import app.ui.adapter.ServerListItemConfig
import app.ui.adapter.ServerListItemDedicatedHeader
import app.ui.adapter.ServerListItemSectionTitle
import app.ui.adapter.ServerListItemSharedHeader
import com.fenlano.app.R
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.signInAlice
import java.io.StringReader
import java.net.URI

/** The location list as home opens it, on the API and tunnel stand-ins: its sections, search, picks and favourites. */
@RunWith(RobolectricTestRunner::class)
class ServerListFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
    private var api: ApiServer? = null

    @Before
    fun signedIn() {
        signInAlice(app)
    }

    /** Robolectric's VpnService.prepare asks for consent unless told it was given. */
    @Before
    fun consentGiven() {
        ShadowVpnService.setPrepareResult(null)
    }

    @After
    fun stopApi() {
        api?.stop()
    }

    /** Starts the API stand-in on its seed, with alice given these personal IPs (JSON array) when not null. */
    private fun startApi(dedicated: String? = null) {
        // The seed is read from the classpath next to ApiServer, and !! fails at once if the
        // resource is missing.
        val seed = JsonParser.parseReader(ApiServer::class.java.getResourceAsStream("/seed.json")!!.reader()).asJsonObject
        if (dedicated != null) {
            // Only the first account in the seed's accounts array receives the given personal IPs.
            seed.getAsJsonArray("accounts")[0].asJsonObject.add("dedicated", JsonParser.parseString(dedicated))
        }
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port, StringReader(seed.toString())).start()
    }

    /** Runs the main looper while answers come back on OkHttp's and the tunnel's threads. */
    private fun awaitAnswers() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    /** Launches the main screen, then opens the location list as home's location button does. */
    private fun openList(beforeOpening: (MainActivity) -> Unit = {}): Pair<MainActivity, ServerListFragment> {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitAnswers()
        // Runs after the screen's start-up replies and before navigation, for state the list must
        // see when it first builds its rows.
        beforeOpening(screen)
        navController(screen).navigate(R.id.action_show_offers)
        awaitAnswers()
        val host = screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return Pair(screen, host.childFragmentManager.primaryNavigationFragment as ServerListFragment)
    }

    private fun navController(screen: MainActivity): NavController =
        (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** The list's rows, by title or location. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(list: ServerListFragment): List<String> = (list.serverAdapter.items as List<RowItem>).map {
        // Headings become "# " plus their title, the personal header "# personal" plus its count,
        // and location rows their country. Any other item shows as its class name, so an
        // unexpected row is visible in a failed comparison.
        when (it) {
            is ServerListItemSectionTitle -> "# " + app.getString(it.titleRes)
            is ServerListItemDedicatedHeader -> "# personal " + it.count
            is ServerListItemSharedHeader -> "# shared"
            is ServerListItemConfig -> it.config.country
            else -> it.javaClass.simpleName
        }
    }

    /**
     * One active personal IP with id d-7 and title Home office; the title is what rows() shows for
     * it.
     */
    private val personalIp = """[{"id":"d-7","title":"Home office","status":"active","hostname":"ams-01.vpn.example","wgpubkey":"Hq0nZbN0dVq7oUUH7QhTUe3QWmFv8sPz1A3bsD4cKkE=","ip":"185.12.40.7","country":"nl","lat":52.37,"lon":4.9}]"""

    /** The account's status from the stand-in, as home asks for it: it brings the personal IPs. */
    private fun loadStatus(screen: MainActivity) {
        ViewModelProvider(screen)[MainViewModel2::class.java].checkAccountStatus2()
        awaitAnswers()
    }

    /** The row of a location, laid out and on screen. */
    private fun row(list: ServerListFragment, country: String): View {
        // indexOf returns -1 for an absent location, and the holder lookup below then fails on !!.
        val position = rows(list).indexOf(country)
        val recycler = list.binding.recyclerView
        recycler.scrollToPosition(position)
        awaitLayout(recycler)
        val holder = recycler.findViewHolderForAdapterPosition(position)!!
        // Returns the row's btn_article_bottom when it has one, otherwise server_row_connect. That
        // is the view the tests click.
        return holder.itemView.findViewById(R.id.btn_article_bottom) ?: holder.itemView.findViewById(R.id.server_row_connect)
    }

    private fun awaitLayout(view: View) {
        ShadowLooper.idleMainLooper()
        // Measures with EXACTLY specs at the current size and lays out in place, so the recycler
        // attaches holders for the scrolled position without waiting for a frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
        view.layout(view.left, view.top, view.right, view.bottom)
    }

    /**
     * Runs the main looper 400 ms ahead, which in these tests is enough for a pending search
     * filter to apply.
     */
    private fun debounce() = ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)

    @Test
    fun theListShowsPersonalFavouritesAndAllLocationsEachTitled() {
        startApi(personalIp)
        AppPreferences(app).saveFavouriteServers(listOf(FavouriteServer("fra-02.vpn.example", "Germany")))
        val (_, list) = openList { loadStatus(it) }
        val rows = rows(list)
        // Expected order: the personal header with count 1 and its row, then Favourites with the
        // saved favourite, then All locations beginning with Netherlands.
        assertEquals(listOf("# personal 1", "Home office", "# Favourites", "Germany", "# All locations", "Netherlands"), rows.take(6))
        // Of the 37 rows, five are the personal header, Home office, the Favourites heading,
        // Germany and the All locations heading. The other 32 are the locations under All
        // locations.
        assertEquals(32, rows.size - 5)
        val heading = list.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        // With exactly one personal IP, the heading uses the singular string.
        assertEquals(app.getString(R.string.server_list_personal_one), heading.findViewById<TextView>(R.id.server_list_heading_title)!!.text)
        // The search bar sits above the first row while the list is at its top.
        assertEquals(View.VISIBLE, list.binding.searchBar!!.visibility)
    }

    @Test
    fun typingFiltersTheRowsAndClearingRestoresThem() {
        startApi()
        val (_, list) = openList()
        val search = list.binding.searchInput
        search.setText("united")
        ShadowLooper.idleMainLooper()
        // Only one plain idle has passed since typing, so the filter has not yet applied: 33 rows,
        // the All locations heading plus 32 locations.
        assertEquals(33, rows(list).size)
        // The same text again, as an input method's commit resends it, leaves the pending filter running.
        search.setText("united")
        debounce()
        // After the delay, only the heading and the five locations containing "united" remain.
        assertEquals(listOf("# All locations", "United States - New York", "United Kingdom", "United States - Los Angeles", "United States - Chicago", "United States - Miami"), rows(list))
        search.setText("")
        debounce()
        // Clearing the text and waiting out the delay brings back all 33 rows.
        assertEquals(33, rows(list).size)
    }

    @Test
    fun aSearchEndsWithItsListSoTheListOpenedAgainShowsEveryLocation() {
        startApi()
        val (screen, list) = openList()
        list.binding.searchInput.setText("swe")
        debounce()
        assertEquals(listOf("# All locations", "Sweden"), rows(list))
        row(list, "Sweden").performClick()
        awaitAnswers()
        assertEquals(R.id.nav_home, navController(screen).currentDestination!!.id)
        navController(screen).navigate(R.id.action_show_offers)
        awaitAnswers()
        val again = (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment as ServerListFragment
        // The list opened again starts with an empty search and the full 33 rows, not the earlier
        // filter.
        assertEquals("", again.binding.searchInput.text.toString())
        assertEquals(33, rows(again).size)
    }

    @Test
    fun pickingALocationSelectsItConnectsAndClosesTheList() {
        startApi()
        val (screen, list) = openList()
        row(list, "Germany").performClick()
        awaitAnswers()
        assertEquals("fra-02.vpn.example", screen.viewModel.selectedServer.value!!.hostname)
        // A pick both selects the server and connects, then returns to home.
        assertEquals(VpnConnectionState.CONNECTED, screen.viewModel.connectionState.value)
        assertEquals(R.id.nav_home, navController(screen).currentDestination!!.id)
    }

    @Test
    fun aTapOnARowLetsGoOfItsPressedLook() {
        startApi()
        val (_, list) = openList()
        val germany = row(list, "Germany")
        // Both events use time 0 and the point (1, 1) inside the view. The down event must set the
        // pressed state, and the up event at the same point must clear it.
        germany.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(germany.isPressed)
        germany.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertFalse(germany.isPressed)
    }

    @Test
    fun aGuestsPickOpensTheSignInPrompt() {
        // The onboarding arm that signs up from the sheet (otherwise drawn from the install id).
        prefs.edit().remove("PREF_KEY_USER_NAME").putString("PREF_KEY_ONBOARDING_ARM", "B1").commit()
        startApi()
        val (screen, list) = openList()
        row(list, "Germany").performClick()
        // Takes the first start intent recorded on the activity's shadow; it must be
        // SignupActivity with onboarding_sheet set.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(SignupActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("onboarding_sheet", false))
        // A guest's pick must not connect.
        assertEquals(VpnConnectionState.DISCONNECTED, screen.viewModel.connectionState.value)
    }

    @Test
    fun aPersonalServerOnOpenVpnChangesTheProtocolFirst() {
        startApi(personalIp)
        val (screen, list) = openList {
            // OpenVPN chosen, as the protocol settings store it.
            SwitchFunction2(0, it.viewModel.repository).invoke(VpnProtocol.OPENVPN, null)
            loadStatus(it)
        }
        row(list, "Home office").performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Reads the dialog's title from AppCompat's alertTitle view.
        assertEquals(app.getString(R.string.dedicated_protocol_switch_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // Nothing connects until the dialog is accepted.
        assertEquals(VpnConnectionState.DISCONNECTED, screen.viewModel.connectionState.value)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitAnswers()
        // Accepting switches the protocol to WireGuard, selects the personal server by its id d-7,
        // connects and returns to home.
        assertEquals(VpnProtocol.WIREGUARD, screen.viewModel.protocol.value)
        assertEquals("d-7", screen.viewModel.selectedServer.value!!.dedicatedId)
        assertEquals(VpnConnectionState.CONNECTED, screen.viewModel.connectionState.value)
        assertEquals(R.id.nav_home, navController(screen).currentDestination!!.id)
    }

    @Test
    fun withoutVpnConsentThePromptComesFirst() {
        // A non-null intent from prepare means consent is still needed. Its action is the one
        // checked on the started intent below.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.SETUP_VPN"))
        startApi()
        val (screen, list) = openList()
        row(list, "Germany").performClick()
        ShadowLooper.idleMainLooper()
        // The prompt is found by the tag it was added under in the list's child fragment manager.
        val prompt = list.childFragmentManager.findFragmentByTag("VpnPromptDialog") as VpnPromptDialog
        assertTrue(prompt.requireView().findViewById<View>(R.id.vpn_prompt_preview) is VpnPromptPreviewView)
        assertEquals(VpnConnectionState.DISCONNECTED, screen.viewModel.connectionState.value)
        // Going on asks the system for the consent.
        prompt.requireView().findViewById<View>(R.id.vpn_prompt_continue)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Takes the consent request the activity started for a result and checks that it is the
        // system VPN setup intent.
        val consent = shadowOf(screen).nextStartedActivityForResult
        assertEquals("android.net.vpn.SETUP_VPN", consent.intent.action)
        // Once it is given, the picked location connects and the list closes.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, null)
        awaitAnswers()
        assertEquals(VpnConnectionState.CONNECTED, screen.viewModel.connectionState.value)
        assertEquals(R.id.nav_home, navController(screen).currentDestination!!.id)
    }

    @Test
    fun aLongPressAddsAFavouriteAndAnotherRemovesIt() {
        startApi()
        val (_, list) = openList()
        // A long press puts Germany under a Favourites heading at the top.
        row(list, "Germany").performLongClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("# Favourites", "Germany", "# All locations"), rows(list).take(3))
        row(list, "Germany").performLongClick()
        ShadowLooper.idleMainLooper()
        // A second long press removes it, and with no favourites left the Favourites heading goes
        // too.
        assertEquals("# All locations", rows(list).first())
    }
}
