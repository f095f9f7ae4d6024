/*
 * Drives the main activity under Robolectric against a local API server and checks what the rows
 * of the menu tabs do. Each test starts from a signed-in account written straight into the
 * app_config preferences. It opens a tab through MainActivity.navigate, finds rows by their
 * visible text and clicks the nearest clickable ancestor. Answers from other threads are waited
 * for by idling the main looper with real sleeps in between, so each tap is followed by a wait
 * before its effects are asserted. Results are read back from preferences, the view model, the nav
 * controller, and the shadow application's started activities, services and dialogs.
 */
package com.fenlano.app.ui.main.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.AppPreferences
import app.analytics2.PortConfig
import app.analytics2.VpnConnectionState
import app.auth.remote.StatusCode
import app.billing.offers.PromptRows
import app.network.api.ApiServiceFactory
import com.fenlano.app.R
import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.data.model.WGStealthLevel
import com.fenlano.app.ui.main.MainActivity
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment
import de.blinkt.openvpn.core.OpenVPNService
import java.net.URI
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore

/** The menu tabs of a signed-in account, as the launcher opens them: their cards and what each row changes. */
@RunWith(RobolectricTestRunner::class)
class MenuBlocksTest {
    /**
     * The Robolectric application, shared by every test. Preferences written through it are the
     * ones the activity under test reads.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the app keeps its settings in. Tests both seed it and assert on it
     * directly by key.
     */
    private val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
    /**
     * Set in signedIn before each test. The IP test also stops it early to make requests fail.
     */
    private lateinit var api: ApiServer

    @Before
    fun signedIn() {
        // The stand-in's alice, as a sign-in saves her (seed.json), with a second obfuscation id to choose.
        val cryptoId = """{"id":101,"ip":"10.64.12.7/32","privatekey":"urlJvqd8OMMkPCu1C5F0uH0cT831tYmKceoGh5rBpqk="}"""
        val obfsId = """{"id":201,"ip":"10.96.12.7/32","privatekey":"YwYIuUBpAD3COfETviN3d6vQvD9zUXq+Oby4r0e+zSE="}"""
        val otherObfsId = """{"id":202,"ip":"10.96.12.8/32","privatekey":"YwYIuUBpAD3COfETviN3d6vQvD9zUXq+Oby4r0e+zSE="}"""
        // The key store goes in before the first AppPreferences call below, which is the first use
        // of the saved password.
        FakeAndroidKeyStore.install()
        AppPreferences(app).setUserPassword("Lantern-Quay-52")
        // commit() writes synchronously, so the seeded account is on disk before the activity is
        // built and reads it.
        prefs.edit().putString("PREF_KEY_USER_NAME", "alice").putString("PREF_KEY_CRYPTOIDS", "[$cryptoId]")
            .putString("PREF_KEY_OBFSIDS", "[$obfsId,$otherObfsId]")
            .putString("PREF_KEY_CURRENT_CRYPTOID", cryptoId).putString("PREF_KEY_CURRENT_OBFSID", obfsId).commit()
        // The server listens on the port of the app's own base URL, so the app's requests reach it
        // without other wiring.
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        // The VPN consent is given (Robolectric's default asks for it).
        ShadowVpnService.setPrepareResult(null)
    }

    /**
     * Runs after every test, including one that already stopped the server itself.
     */
    @After
    fun stopApi() = api.stop()

    /**
     * Five idle passes let posted work that posts more work finish. It does not wait for other
     * threads; awaitAnswers does that.
     */
    private fun settle() = repeat(5) { ShadowLooper.idleMainLooper() }

    /** Runs the main looper while answers come back on OkHttp's and the tunnel's threads. */
    private fun awaitAnswers() = repeat(20) {
        // Each pass also sleeps 100 ms, so 20 passes give background answers about two seconds of
        // real time to arrive and post back.
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    /** The launcher's main screen with the menu of tab open. */
    private fun open(tab: Int): MainActivity {
        // setup() takes the activity through create, start and resume, so the nav host and its
        // fragments exist before navigating.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitAnswers()
        return open(screen, tab)
    }

    private fun open(screen: MainActivity, tab: Int): MainActivity {
        val nav = (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Navigates by tab id the same way the app's own tab bar does, then settles so the menu
        // fragment is attached.
        MainActivity.navigate(nav, tab)
        settle()
        assertTrue(menu(screen) is MenuBlocksFragment)
        return screen
    }

    /**
     * The current destination is the nav host's primary navigation fragment. The !! fails the test
     * when no fragment is shown.
     */
    private fun menu(screen: MainActivity) =
        screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * text. Partial matches do not count.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the menu row that reads text (a switch that its row flips is tapped through its row). */
    private fun tap(screen: MainActivity, text: String) {
        // Climbs from the matching text view to the first clickable ancestor. If the text is
        // absent the sequence is empty, and first() throws, which fails the test.
        generateSequence(find(menu(screen).requireView(), text)) { it.parent as? View }.first { it.isClickable }.performClick()
        awaitAnswers()
    }

    @Test
    fun protocolPortAndCryptoIdAreSavedAndTakenByTheNextConnectOnceTheTunnelIsDown() {
        val screen = open(R.id.tab_vpn)
        val settings = AppPreferences(app)
        // Disconnected, a choice is saved at once; each stealth level lists its own ids. Each list opens from its row.
        val protocol = app.getString(R.string.menu_blocks_protocol)
        // The protocol choices are only in the tree once their list is opened from the protocol
        // row.
        assertTrue(find(menu(screen).requireView(), app.getString(R.string.protocol_choice_wireguard)) == null)
        tap(screen, protocol)
        tap(screen, app.getString(R.string.protocol_choice_wireguard))
        // Plain WireGuard is saved with the BASIC stealth level.
        assertEquals(WGStealthLevel.BASIC, settings.wgStealthLevel)
        tap(screen, app.getString(R.string.wireruard_crypto_id))
        assertTrue(find(menu(screen).requireView(), "101") != null && find(menu(screen).requireView(), "202") == null)
        tap(screen, protocol)
        tap(screen, app.getString(R.string.protocol_choice_wireguard_stealth))
        assertEquals(VpnProtocol.WIREGUARD, settings.protocol)
        assertEquals(WGStealthLevel.MAX, settings.wgStealthLevel)
        tap(screen, app.getString(R.string.menu_blocks_obfs_id))
        tap(screen, "202")
        assertEquals(202, settings.getCryptoId("PREF_KEY_CURRENT_OBFSID").id)
        assertEquals(101, settings.getCryptoId("PREF_KEY_CURRENT_CRYPTOID").id)
        // Connected, the change to OpenVPN waits for the tunnel to be down.
        screen.viewModel.connect("button")
        awaitAnswers()
        assertEquals(VpnConnectionState.CONNECTED, screen.viewModel.connectionState.value)
        // (A connect returns to the home screen.)
        open(screen, R.id.tab_vpn)
        // While connected, the protocol row carries a different label, so it is found by that
        // label instead.
        tap(screen, app.getString(R.string.menu_blocks_change_protocol))
        tap(screen, app.getString(R.string.protocol_choice_openvpn))
        // Choosing OpenVPN while connected brings the tunnel down before the protocol is saved.
        assertEquals(VpnConnectionState.DISCONNECTED, screen.viewModel.connectionState.value)
        assertEquals(VpnProtocol.OPENVPN, settings.protocol)
        // OpenVPN lists its ports; the next connect starts the OpenVPN service on the chosen one.
        tap(screen, app.getString(R.string.openvpn_port))
        tap(screen, "TCP 443")
        assertEquals(PortConfig(443, false), settings.openVpnPort)
        // Clears earlier starts, such as the WireGuard connect, so the search below only sees
        // starts from the next connect.
        shadowOf(app).clearStartedServices()
        screen.viewModel.connect("button")
        settle()
        // Drains started services until the OpenVPN one. first() throws if the connect never
        // started it.
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == OpenVPNService::class.java.name }
        // The defaults, 0 and true, are the opposite of the expected values, so a missing extra
        // fails rather than passes.
        assertEquals(443, start.getIntExtra(OpenVPNService.EXTRA_PORT, 0))
        assertEquals(false, start.getBooleanExtra(OpenVPNService.EXTRA_UDP, true))
    }

    @Test
    fun eachToggleWritesThePreferenceItNamesAndQuantumSafeAsksThenRecreates() {
        // The controller is kept because it points at whichever activity is current after a
        // recreate, unlike screen.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitAnswers()
        val screen = open(controller.get(), R.id.tab_vpn)
        val toggles = listOf(R.string.menu_blocks_allow_lan to "PREF_KEY_WIREGUARD_ALLOW_LOCAL_CONNECTIONS",
            R.string.menu_blocks_block_threats to "PREF_KEY_WIREGUARD_BLOCK_THREATS", R.string.menu_blocks_block_ads to "PREF_KEY_WIREGUARD_BLOCK_ADS",
            R.string.menu_blocks_show_globe to "PREF_KEY_SHOWS_GLOBE", R.string.menu_blocks_connect_sound to "connect_sound")
        for ((label, key) in toggles) {
            // The test assumes the show-globe key reads as true when unset and the others as
            // false.
            val before = prefs.getBoolean(key, key == "PREF_KEY_SHOWS_GLOBE")
            tap(screen, app.getString(label))
            // Reading back with before as the default means a key that was never written counts as
            // unchanged and fails.
            assertEquals(!before, prefs.getBoolean(key, before))
            // The switch reads the stored value back.
            assertEquals(!before, (find(menu(screen).requireView(), app.getString(label)) as android.widget.Switch).isChecked)
        }
        // Threat protection is kept for both protocols.
        assertTrue(prefs.getBoolean("PREF_KEY_OPENVPN_BLOCK_THREATS", false))
        // Quantum-safe asks first; Continue saves it and the activity is made anew.
        tap(screen, app.getString(R.string.menu_blocks_quantum_safe))
        // The tap only shows a prompt. Nothing is saved until Continue.
        assertEquals(false, AppPreferences(app).isPostQuantum)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.settings_ecdh_enable_prompt), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        find(dialog.window!!.decorView, app.getString(R.string.action_continue))!!.performClick()
        // Advances the main looper clock 400 ms so work posted with a delay, such as the recreate,
        // runs.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        settle()
        assertTrue(AppPreferences(app).isPostQuantum)
        // After the recreate the controller holds a new activity instance.
        assertTrue(controller.get() !== screen)
    }

    @Test
    fun theIpRowsAndTheTestIpScreenShowTheCheckRetryGiveNaOnErrorAndGoBack() {
        val screen = open(R.id.tab_vpn)
        awaitAnswers()
        // The stand-in answers with the caller's address and its location from its own data.
        for (row in listOf("IP: 127.0.0.1", "Location: Amsterdam, Netherlands", "Provider: Loopback Transit B.V.", "Status: unprotected")) {
            assertTrue(row, find(menu(screen).requireView(), row) != null)
        }
        tap(screen, app.getString(R.string.menu_blocks_test_ip))
        val test = menu(screen) as MenuTestIPFragment
        // showResults fills its four rows in the order the callback hands them: ip, location, provider, status.
        val shown = { listOf(test.binding.textView1, test.binding.textView2, test.binding.textView3, test.binding.textView4)
            .map { (it as TextView).text.toString().trim('\u200E', '\u200F') } }
        assertEquals(listOf("127.0.0.1", "Amsterdam, Netherlands", "Loopback Transit B.V.", "unprotected"), shown())
        // The spinner hides once the results are in.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.test_ip_progress_ip)!!.visibility)
        // Retry with the API out of reach: "n/a" in every row.
        api.stop()
        screen.findViewById<View>(R.id.test_ip_button)!!.performClick()
        // The spinner shows at once on retry, before any answer arrives.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.test_ip_progress_ip)!!.visibility)
        awaitAnswers()
        // Every one of the four rows falls back to n/a when the request fails.
        assertEquals(List(4) { "n/a" }, shown())
        // Back returns to the menu, whose retry also gives "n/a"; close goes home.
        screen.findViewById<View>(R.id.test_ip_start_icon)!!.performClick()
        settle()
        assertTrue(menu(screen) is MenuBlocksFragment)
        tap(screen, app.getString(R.string.menu_blocks_ip_retry))
        assertTrue(find(menu(screen).requireView(), "IP: n/a") != null)
        tap(screen, app.getString(R.string.menu_blocks_test_ip))
        assertTrue(menu(screen) is MenuTestIPFragment)
        screen.findViewById<View>(R.id.test_ip_end_icon)!!.performClick()
        settle()
        val nav = (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.nav_home, nav.currentDestination!!.id)
    }

    /** Presses the button of the open dialog that reads label. */
    private fun answer(label: Int) {
        // Finds the button by its text in the latest dialog, then waits, because the answer may
        // send requests.
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, app.getString(label))!!.performClick()
        awaitAnswers()
    }

    @Test
    fun signOutReturnsToSignInWithTheBreachStoreCleared() {
        val screen = open(R.id.tab_account)
        // The fragment's breach scanner is read so sign-out's effect on its state can be checked.
        val breachStore = (menu(screen) as MenuBlocksFragment).breachScanner
        // Set to true first, so that the false read after sign-out shows the state was reset.
        breachStore.signUpSentState.value = true
        tap(screen, app.getString(R.string.menu_blocks_sign_out))
        assertEquals(com.fenlano.app.ui.login.LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Sign-out finishes the main activity as well as opening the sign-in activity.
        assertTrue(screen.isFinishing)
        assertEquals(null, prefs.getString("PREF_KEY_USER_NAME", null))
        assertEquals(false, breachStore.signUpSentState.value)
    }

    @Test
    fun deleteAccountAsksFirstThenDeletesItOnTheServerAndSignsOut() {
        val screen = open(R.id.tab_account)
        tap(screen, app.getString(R.string.menu_blocks_delete_account))
        answer(R.string.menu_confirm_cancel)
        // Cancel leaves the account signed in.
        assertEquals("alice", prefs.getString("PREF_KEY_USER_NAME", null))
        tap(screen, app.getString(R.string.menu_blocks_delete_account))
        answer(R.string.menu_confirm_yes)
        assertEquals(null, prefs.getString("PREF_KEY_USER_NAME", null))
        assertEquals(com.fenlano.app.ui.login.LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The stand-in knows the account no more.
        val again = java.net.URL(ApiServiceFactory.baseUrl() + "deleteaccount/").openConnection() as java.net.HttpURLConnection
        again.requestMethod = "POST"
        again.doOutput = true
        again.outputStream.use { it.write("""{"username":"alice","password":"Lantern-Quay-52"}""".toByteArray()) }
        assertEquals(401, again.responseCode)
    }

    /** Types text into the open dialog's field and presses its confirm button; gives the dialog that follows. */
    private fun enter(text: String): android.app.Dialog {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Local depth-first search for the first EditText in the dialog. Dialogs here are expected
        // to have exactly one field.
        fun field(view: View): android.widget.EditText? = view as? android.widget.EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { field(group.getChildAt(it)) } }
        field(dialog.window!!.decorView)!!.setText(text)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        awaitAnswers()
        // After the click this is the dialog that followed. If none opened, it is the same dialog
        // again.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog()
    }

    /**
     * android.R.id.message is the message view that AlertDialog fills.
     */
    private fun message(dialog: android.app.Dialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun changeEmailConfirmsTheNewAddressWithTheMailedCodeAndShowsEachRefusal() {
        val screen = open(R.id.tab_account)
        val change = app.getString(R.string.menu_blocks_change_email)
        // Another account's address, then no address: each gets its own notice.
        tap(screen, change)
        // An address already held by another account gets the in-use notice, not a code.
        assertEquals(app.getString(R.string.email_in_use_recovery_message), message(enter("bruno@mail.example")))
        tap(screen, change)
        assertEquals(app.getString(R.string.invalid_email), message(enter("alice at home")))
        // A new address gets a code; a wrong one is refused, the mailed one confirms the change.
        tap(screen, change)
        assertEquals(app.getString(R.string.login_code_message, "alice.new@mail.example"), message(enter("alice.new@mail.example")))
        // Reads the code the server recorded as mailed to that address. The !! fails the test if
        // no code was sent.
        val code = api.sentEmailChangeCode("alice.new@mail.example")!!
        // Picks a code sure to differ from the mailed one. If the mailed code is 000000 it sends
        // 111111, otherwise 000000.
        assertEquals(app.getString(R.string.refusal_wrong_code), message(enter(if (code == "000000") "111111" else "000000")))
        tap(screen, change)
        // After the refusal the flow starts over, and the code is read afresh because a new one
        // may have been sent.
        enter("alice.new@mail.example")
        assertEquals(app.getString(R.string.email_change_confirmed_message), message(enter(api.sentEmailChangeCode("alice.new@mail.example")!!)))
        // The confirmed status is stored as the StatusCode's code string under email_status.
        assertEquals(StatusCode.CONFIRMED.code(), prefs.getString("email_status", null))
        // The stand-in now sends alice's sign-in codes to the new address.
        val signIn = java.net.URL(ApiServiceFactory.baseUrl() + "account/code/v1/").openConnection() as java.net.HttpURLConnection
        signIn.requestMethod = "POST"
        signIn.doOutput = true
        signIn.outputStream.use { it.write("""{"email":"alice.new@mail.example"}""".toByteArray()) }
        // Requesting a sign-in code for the new address succeeds, so the server now ties the
        // account to it.
        assertTrue(signIn.inputStream.reader().readText().contains("success"))
    }

    @Test
    fun theConnectionCardFollowsTheTunnelAndGoesHomeAndTheTrafficCardShowsWhileConnected() {
        val screen = open(R.id.tab_vpn)
        // The connection row reads as the selected server's country, a middle dot and the status
        // label.
        val row = { status: Int -> screen.viewModel.selectedServerFlow.value!!.country + " \u00b7 " + app.getString(status) }
        // The traffic card is hidden while disconnected.
        assertEquals(View.GONE, (menu(screen) as MenuBlocksFragment).trafficCard!!.visibility)
        assertTrue(find(menu(screen).requireView(), row(R.string.home_status_disconnected)) != null)
        screen.viewModel.connect("button")
        awaitAnswers()
        // The menu is reopened because a connect navigates back home.
        open(screen, R.id.tab_vpn)
        awaitAnswers()
        // The tunnel's readings fill the rates, the totals and the chart.
        val connected = menu(screen) as MenuBlocksFragment
        assertEquals(View.VISIBLE, connected.trafficCard!!.visibility)
        assertTrue(connected.trafficBinding.downloadRate.text.endsWith("/s"))
        // The chart holds the very object the view model publishes as ping, not a copy.
        assertTrue(connected.trafficBinding.trafficView.traffic === screen.viewModel.ping.value)
        tap(screen, row(R.string.home_status_connected))
        val nav = (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.nav_home, nav.currentDestination!!.id)
    }

    @Test
    fun theSubscriptionRowsOpenPlaysPageThePlansAndTheUltraSheet() {
        // A renewing product id is seeded so that the manage-subscription link carries it.
        prefs.edit().putString("ultra_play_renewing", "fenlano_ultra_annual_android").commit()
        val screen = open(R.id.tab_account)
        tap(screen, app.getString(R.string.menu_blocks_manage_subscription))
        // The opened link names both the seeded product id and the app package as query
        // parameters.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=fenlano_ultra_annual_android&package=com.fenlano.app.fenlano",
            shadowOf(app).nextStartedActivity.dataString)
        tap(screen, app.getString(R.string.menu_blocks_plans))
        assertEquals(com.fenlano.app.ui.signup.SignupActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        tap(screen, app.getString(R.string.menu_blocks_upgrade))
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(sheet is com.google.android.material.bottomsheet.BottomSheetDialog && sheet.isShowing)
        assertTrue(find(sheet.window!!.decorView, app.getString(R.string.ultra_upgrade_title)) != null)
    }

    @Test
    fun addWidgetPinsTheSmallWidgetWhereTheLauncherCanElseTellsHow() {
        val screen = open(R.id.tab_account)
        tap(screen, app.getString(R.string.menu_blocks_add_widget))
        val info = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Without launcher pin support, the row shows an explanation instead of pinning.
        assertTrue(find(info.window!!.decorView, app.getString(R.string.widget_pin_unavailable_message)) != null)
        find(info.window!!.decorView, app.getString(R.string.direct_update_close))!!.performClick()
        settle()
        val widgets = android.appwidget.AppWidgetManager.getInstance(app)
        // With pin support turned on, the same row pins the small widget.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)
        tap(screen, app.getString(R.string.menu_blocks_add_widget))
        val small = android.content.ComponentName(app, com.fenlano.app.widget.SmallWidgetProvider::class.java)
        assertEquals(1, widgets.getAppWidgetIds(small).size)
        // Pinning opens no new dialog: the latest dialog is still the closed explanation.
        assertTrue(!info.isShowing && org.robolectric.shadows.ShadowDialog.getLatestDialog() === info)
    }

    @Test
    fun theDevicesRowsSignInATvListTheTvsOfferMoreAndATrialAccountGetsTheUpgradeInstead() {
        val screen = open(R.id.tab_account)
        // Yields null when nothing was started, which the trial case below relies on.
        val next = { shadowOf(app).nextStartedActivity?.component?.className }
        tap(screen, app.getString(R.string.menu_blocks_approve_tv))
        assertEquals(com.fenlano.app.ui.account.TvApprovalActivity::class.java.name, next())
        tap(screen, app.getString(R.string.menu_blocks_your_tvs))
        assertEquals(com.fenlano.app.ui.account.YourTvsActivity::class.java.name, next())
        tap(screen, app.getString(R.string.menu_blocks_more_devices))
        assertEquals(com.fenlano.app.ui.signup.SignupActivity::class.java.name, next())
        // Unlimited devices opens what it gives and closes it again.
        val detail = app.getString(R.string.menu_blocks_unlimited_devices_detail)
        tap(screen, app.getString(R.string.menu_blocks_unlimited_devices))
        assertTrue(find(menu(screen).requireView(), detail) != null)
        // A second tap on the same row collapses the detail again.
        tap(screen, app.getString(R.string.menu_blocks_unlimited_devices))
        assertTrue(find(menu(screen).requireView(), detail) == null)
        // An account on a trial is offered the upgrade where a paid one signs in a TV.
        prefs.edit().putBoolean("PREF_KEY_USER_IS_TRIAL", true).commit()
        tap(screen, app.getString(R.string.menu_blocks_approve_tv))
        // On a trial account the TV row starts no activity and shows the upgrade sheet instead.
        assertEquals(null, next())
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(sheet is com.google.android.material.bottomsheet.BottomSheetDialog && sheet.isShowing)
    }

    @Test
    fun theBreachRowOpensTheScannerFinishingSetupGoesHomeAndAboutTellsTheVersion() {
        val screen = open(R.id.tab_account)
        val nav = (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        tap(screen, app.getString(R.string.menu_blocks_breach_scanner))
        // The breach row opens the nav_proxies destination.
        assertEquals(R.id.nav_proxies, nav.currentDestination!!.id)
        open(screen, R.id.tab_account)
        tap(screen, app.getString(R.string.menu_blocks_finish_setup))
        assertEquals(R.id.nav_home, nav.currentDestination!!.id)
        // Finish setup goes home and also sets the PromptRows flag that asks for the prompt to
        // open.
        assertEquals(true, PromptRows.openRequested.value)
        open(screen, R.id.tab_account)
        tap(screen, app.getString(R.string.menu_blocks_about))
        assertEquals(app.getString(R.string.menu_about_toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLinksOpenTheirPagesInTheAppsLanguage() {
        val screen = open(R.id.tab_account)
        // The profile and support links carry the current app language as their locale. The chat
        // link carries none.
        val language = AppPreferences.currentLanguage()
        val links = listOf(R.string.menu_blocks_profile to "https://portal.example/links/account.php?locale=$language",
            R.string.menu_blocks_chat to "https://chat.service.example/?src=android",
            R.string.menu_blocks_support to "https://portal.example/links/support.php?locale=$language")
        for ((label, url) in links) {
            tap(screen, app.getString(label))
            val opened = shadowOf(app).nextStartedActivity
            // Each link opens as an ACTION_VIEW intent for its page.
            assertEquals(android.content.Intent.ACTION_VIEW, opened.action)
            assertEquals(url, opened.dataString)
        }
    }
}
