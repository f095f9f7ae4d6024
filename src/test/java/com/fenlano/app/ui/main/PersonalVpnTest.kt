/*
 * Checks the personal VPN trial and the IP change against an ApiServer whose seed is rewritten for
 * each test to give chosen accounts personal IPs. Each test starts the server, saves a session for
 * a seeded account and launches MainActivity, waiting with awaitAnswers between steps. Some tests
 * drive the UI: the location list, its trial sheet and the quote, code and result dialogs, which
 * are found through ShadowDialog.getLatestDialog and searched by text with a recursive view walk.
 * Others call InAppMessageRepository directly through onMain and compare the PersonalVpnTrial or
 * PersonalVpnIpChange it returns. @After stops the server.
 */
package com.fenlano.app.ui.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.AppPreferences
import app.auth.remote.InAppMessageRepository
import app.connection2.MainViewModel2
import app.connection2.MainViewModel as ConnectionViewModel
import app.inapp.InAppOverlay
import app.inapp.WhatsNewDialog
import app.network.api.ApiServiceFactory
import app.ui.adapter.ServerListItemConfig
import app.ui.adapter.ServerListItemFreeMonth
import com.fenlano.app.FenlaNoApplication
import com.fenlano.app.R
import com.fenlano.app.data.model.InAppMessage
import com.fenlano.app.data.model.PersonalVpnIpChange
import com.fenlano.app.data.model.PersonalVpnTrial
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonParser
import java.io.StringReader
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import stubs.api.ApiServer
import testing.signInAlice

/** The personal VPN's trial and IP change from the location list, on the API stand-in (personal-vpn.json). */
@RunWith(RobolectricTestRunner::class)
class PersonalVpnTest {
    private val app = RuntimeEnvironment.getApplication()
    private var api: ApiServer? = null

    @Before
    fun fresh() {
        // A null prepare result makes Robolectric's VpnService report consent as already given.
        ShadowVpnService.setPrepareResult(null)
        // The overlay and What's New values live on objects that outlive a single test. Resetting
        // them means no overlay or shown flag is left from an earlier test when this test reads
        // the latest dialog.
        InAppOverlay.currentOverlay = null
        InAppOverlay.activeOverlays.clear()
        WhatsNewDialog.current = null
        WhatsNewDialog.shown = false
    }

    @After
    fun stopApi() {
        api?.stop()
    }

    /** The stand-in on its seed, with these personal IPs (JSON array) given to the accounts named. */
    private fun startApi(vararg dedicated: Pair<String, String>) {
        // Reads seed.json from the classpath next to ApiServer. The !! fails at once if the
        // resource is missing.
        val seed = JsonParser.parseReader(ApiServer::class.java.getResourceAsStream("/seed.json")!!.reader()).asJsonObject
        for (account in seed.getAsJsonArray("accounts")) {
            // Accounts not named keep their seed entry. If a name is given twice, firstOrNull uses
            // only the first pair.
            dedicated.firstOrNull { it.first == account.asJsonObject["username"].asString }?.let {
                // JsonObject.add replaces any dedicated member the seed already had for that
                // account.
                account.asJsonObject.add("dedicated", JsonParser.parseString(it.second))
            }
        }
        // The edited seed is serialised back to text and passed to the server as its data.
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port, StringReader(seed.toString())).start()
    }

    /** A seeded account's session, saved as signing in saves it. */
    private fun signIn(name: String, password: String) {
        // Starts from signInAlice's session, then overwrites the password and the user name.
        // commit() writes synchronously, so the next read sees the named account.
        signInAlice(app)
        AppPreferences(app).setUserPassword(password)
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_NAME", name).commit()
    }

    /**
     * A single active personal IP in the Netherlands with the given id and hostname, as a JSON
     * array for startApi.
     */
    private fun personalIp(id: String, hostname: String) =
        """[{"id":"$id","title":"My IP","status":"active","hostname":"$hostname","wgpubkey":"Hq0nZbN0dVq7oUUH7QhTUe3QWmFv8sPz1A3bsD4cKkE=","ip":"185.12.40.7","country":"nl","lat":52.37,"lon":4.9}]"""

    private fun awaitAnswers() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    /**
     * Pre-order walk: the view first, then each child's subtree. A view that is not a ViewGroup
     * yields only itself.
     */
    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())

    /**
     * Matches the exact text of a TextView or an exact content description. The first match in
     * walk order wins, and the result is null when nothing matches.
     */
    private fun find(view: View, text: String): View? =
        all(view).firstOrNull { (it is TextView && it.text.toString() == text) || it.contentDescription?.toString() == text }

    /** Home, then the location list as home's location button opens it, with the account's personal IPs loaded. */
    private fun openList(): Pair<MainActivity, ServerListFragment> {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitAnswers()
        // Fetches the account status, which brings the personal IPs, before the list opens, so the
        // list builds its rows with them.
        ViewModelProvider(screen)[MainViewModel2::class.java].checkAccountStatus2()
        awaitAnswers()
        val host = screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.action_show_offers)
        awaitAnswers()
        return Pair(screen, host.childFragmentManager.primaryNavigationFragment as ServerListFragment)
    }

    @Suppress("UNCHECKED_CAST")
    private fun items(list: ServerListFragment) = list.serverAdapter.items as List<Any>

    private fun row(list: ServerListFragment, position: Int): View {
        // Scrolling and idling lets the recycler bind the row. findViewHolderForAdapterPosition
        // returns null for a row not laid out, and !! turns that into a failure.
        list.binding.recyclerView.scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        return list.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog()

    /**
     * The provider is cast to InAppMessageRepository so the tests can call startTrial and
     * changeDedicatedIp on it.
     */
    private fun repository() = (app as FenlaNoApplication).appComponent.messageRepositoryProvider.get() as InAppMessageRepository

    /** Runs a suspend call of the app on the main thread, as the screens do, until it answers. */
    private fun <T> onMain(call: suspend () -> T): T {
        // async on Dispatchers.Main queues the call on Robolectric's main looper. The loop idles
        // that looper and sleeps 50 ms so network replies from other threads can arrive, and it
        // spins until the Deferred completes.
        val answer = CoroutineScope(Dispatchers.Main).async { call() }
        while (!answer.isCompleted) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        @Suppress("OPT_IN_USAGE")
        return answer.getCompleted()
    }

    @Test
    fun theListsTrialCardStartsATrialAtAnAvailableLocation() {
        // bruno is on the VPN's trial, which the list offers the personal VPN's trial to.
        startApi()
        signIn("bruno", "Copper-Fjord-88")
        val (_, list) = openList()
        // indexOfFirst gives -1 when the list has no trial card, and the next assertion rejects
        // that.
        val card = items(list).indexOfFirst { it is ServerListItemFreeMonth }
        assertTrue(card >= 0)
        // The card's own text and button, under the list's personal-server heading.
        assertTrue(find(row(list, card), app.getString(R.string.inapp_trial_feature_list)) != null)
        find(row(list, card), app.getString(R.string.inapp_action_trial_start))!!.performClick()
        val sheet = latestDialog() as BottomSheetDialog
        val root = sheet.window!!.decorView
        // The sheet shows its button text in upper case, so the lookup has to use the upper-cased
        // string.
        val go = app.getString(R.string.inapp_trial_card_button).uppercase()
        // Tokyo has no address free: the tile is disabled and says so.
        find(root, "Japan - Tokyo")!!.performClick()
        find(root, go)!!.performClick()
        awaitAnswers()
        assertTrue(find(root, app.getString(R.string.trial_location_unavailable)) != null)
        find(root, "Netherlands - Amsterdam")!!.performClick()
        find(root, go)!!.performClick()
        awaitAnswers()
        // A started trial closes the sheet, and an AlertDialog with the success text follows it.
        assertFalse(sheet.isShowing)
        val started = latestDialog() as AlertDialog
        assertTrue(find(started.window!!.decorView, app.getString(R.string.trial_success)) != null)
        started.dismiss()
        awaitAnswers()
        // The account holds the trial IP now, and the list's offer is gone.
        val ip = ViewModelProvider(list.requireActivity())[ConnectionViewModel::class.java].repository.dedicatedIps.value.single()
        assertEquals("Netherlands - Amsterdam", ip.title)
        assertTrue(ip.trial)
        assertFalse(items(list).any { it is ServerListItemFreeMonth })
    }

    @Test
    fun anIpChangeIsQuotedConfirmedWithTheTwoFactorCodeAndThenPending() {
        startApi("bruno" to personalIp("d-1", "ams-01.vpn.example"))
        signIn("bruno", "Copper-Fjord-88")
        val (_, list) = openList()
        // The first config row marked dedicated is the personal IP seeded for this account.
        val personal = items(list).indexOfFirst { it is ServerListItemConfig && it.config.isDedicated }
        row(list, personal).findViewById<View>(R.id.server_row_ip_change).performClick()
        awaitAnswers()
        // bruno's first change is free; he confirms it.
        val quote = latestDialog() as AlertDialog
        // The positive button accepts the quote, and the code prompt then becomes the latest
        // dialog.
        quote.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitAnswers()
        // His account has 2FA on: the code his authenticator shows goes in the prompt.
        val prompt = latestDialog() as AlertDialog
        // api.totp supplies the current code for the account, and it goes into the prompt's only
        // EditText.
        all(prompt.window!!.decorView).filterIsInstance<EditText>().single().setText(api!!.totp("bruno"))
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitAnswers()
        val result = latestDialog() as AlertDialog
        assertTrue(find(result.window!!.decorView, app.getString(R.string.inapp_keep_pvpn_pending_title)) != null)
        // The change is pending now: another quote is refused as such.
        assertEquals(PersonalVpnIpChange.AlreadyPending, onMain { repository().changeDedicatedIp("d-1", false, emptyMap<String, Any>()) })
    }

    /**
     * A trial location whose id doubles as its title, with the two remaining fields null.
     */
    private fun location(id: String) = InAppMessage.TrialLocation(id, id, null, null)

    @Test
    fun trialOutcomesFollowTheStockOfEachLocationAndTheAccount() {
        // Only a different account holds a personal IP, so the signed-in account starts without
        // one.
        startApi("alice" to personalIp("a-1", "ams-01.vpn.example"))
        signIn("dmitri", "Granite-Wren-64")
        // The activity is launched only for its start-up calls, and the controller is not kept.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitAnswers()
        // Four location ids give four different outcomes for the same account, and only nl-ams
        // starts a trial.
        assertEquals(PersonalVpnTrial.SoldOutToday, onMain { repository().startTrial(location("de-fra")) })
        assertEquals(PersonalVpnTrial.Paused, onMain { repository().startTrial(location("us-nyc")) })
        assertEquals(PersonalVpnTrial.LocationUnavailable, onMain { repository().startTrial(location("jp-tyo")) })
        assertTrue(onMain { repository().startTrial(location("nl-ams")) } is PersonalVpnTrial.Started)
        // One trial per account; an account with a personal IP gets none.
        assertEquals(PersonalVpnTrial.NotEligible, onMain { repository().startTrial(location("nl-ams")) })
        signIn("alice", "Lantern-Quay-52")
        // An account that already holds a personal IP gets NotEligible even at the location that
        // just worked.
        assertEquals(PersonalVpnTrial.NotEligible, onMain { repository().startTrial(location("nl-ams")) })
    }

    @Test
    fun ipChangeQuotesAndResultsFollowTheAccountsCardAndTheRules() {
        startApi(
            "alice" to personalIp("a-1", "ams-01.vpn.example"),
            "chiara" to personalIp("c-1", "ams-01.vpn.example"),
            "dmitri" to personalIp("m-1", "tyo-27.vpn.example"),
            "bruno" to personalIp("b-1", "ams-01.vpn.example"),
        )
        signIn("alice", "Lantern-Quay-52")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitAnswers()
        // Confirmation fields sent with a real change, whereas a quote passes false and an empty
        // map.
        val confirm = mapOf("twofa" to "1")
        // Local helpers that call the repository through onMain under whichever account is signed
        // in at that moment.
        fun quote(id: String) = onMain { repository().changeDedicatedIp(id, false, emptyMap<String, Any>()) }
        fun change(id: String) = onMain { repository().changeDedicatedIp(id, true, confirm) }
        // alice: the first change is free; a second the same day is refused with the server's text.
        assertEquals(PersonalVpnIpChange.Quote("€2.99", true, false, "https://portal.example/links/personal-ip-change.php"), quote("a-1"))
        assertTrue(change("a-1") is PersonalVpnIpChange.Requested)
        // Moves the server's clock two minutes forward, so the second request is dated after the
        // first change.
        api!!.setClock(java.time.Clock.offset(java.time.Clock.systemUTC(), java.time.Duration.ofMinutes(2)))
        // The refusal carries the server's text, which is checked only by its opening words.
        assertTrue((quote("a-1") as PersonalVpnIpChange.OnceADay).description!!.startsWith("One IP change a day"))
        // Unknown IPs are not found.
        assertEquals(PersonalVpnIpChange.NotFound, quote("x-9"))
        // chiara's card is declined once her free change is used.
        signIn("chiara", "Maple-Orbit-31")
        assertTrue(change("c-1") is PersonalVpnIpChange.Requested)
        // Two days forward, so the next request is not refused as a repeat within the day.
        api!!.setClock(java.time.Clock.offset(java.time.Clock.systemUTC(), java.time.Duration.ofDays(2)))
        assertEquals(PersonalVpnIpChange.Quote("€2.99", false, true, "https://portal.example/links/personal-ip-change.php"), quote("c-1"))
        assertEquals(PersonalVpnIpChange.Declined, change("c-1"))
        // dmitri's card has expired: no usable card; Tokyo has no address free: the change fails.
        signIn("dmitri", "Granite-Wren-64")
        assertTrue(change("m-1") is PersonalVpnIpChange.Failed)
        signIn("alice", "Lantern-Quay-52")
        // Back on the first account, which has already used its free change, a confirmed change
        // now reports NoCard.
        assertEquals(PersonalVpnIpChange.NoCard, change("a-1"))
    }
}
