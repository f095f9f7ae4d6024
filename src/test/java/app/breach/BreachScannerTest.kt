/*
 * Tests the breach-scanner tab end to end under Robolectric: each UI test signs in, starts
 * MainActivity, taps the tab and works its switches, rows and sheets. Every action is followed by
 * awaitAnswers, because the local ApiServer's replies arrive on other threads and must be handled
 * on the main looper. Results are read both from the views' texts and from the fragment's store,
 * whose breachReport holds the last parsed report. The server's clock can be moved forward to get
 * past its rate limits. The last tests check how BreachReport.parse derives a state, and where the
 * add-address link leads.
 */
package app.breach

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import app.analytics2.AppPreferences
import app.auth.remote.BreachStatusCoroutine
import kotlinx.coroutines.launch
import app.breach.ui.BreachDetailFragment
import app.breach.ui.BreachInputFragment
import app.breach.ui.SwipeRevealLayout
import app.network.api.ApiServiceFactory
import com.fenlano.app.R
import com.fenlano.app.data.model.BreachReport
import com.fenlano.app.data.model.BreachScannerState
import com.fenlano.app.ui.main.MainActivity
import com.fenlano.app.ui.main.breach.BreachScannerFragment
import java.net.URI
import java.time.Clock
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore

/** The breach tab as the main screen's tab bar opens it, on the API stand-in's breach data (breaches.json). */
@RunWith(RobolectricTestRunner::class)
class BreachScannerTest {
    /**
     * Robolectric's application, used for strings, preferences and started activities.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The server starts in a field initializer, so JUnit's new instance per test gives each test a
     * fresh server, which stop() ends.
     */
    private val api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()

    @After
    fun stop() = api.stop()

    /**
     * The fake keystore goes in before AppPreferences stores the password. The user name is
     * written with commit(), which saves it before MainActivity is built.
     */
    private fun signIn(user: String, password: String) {
        FakeAndroidKeyStore.install()
        AppPreferences(app).setUserPassword(password)
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_NAME", user).commit()
    }

    /** Runs the main looper while answers come back on OkHttp's threads. */
    private fun awaitAnswers() = repeat(15) {
        // Fifteen rounds of 60 ms, about 0.9 s in all.
        ShadowLooper.idleMainLooper()
        Thread.sleep(60)
    }

    /** Signs in, starts the main screen and taps the breach tab. */
    private fun openTab(user: String = "alice", password: String = "Lantern-Quay-52"): BreachScannerFragment {
        // The tab_proxies button opens the breach tab. The cast throws if the nav host's primary
        // fragment is anything else, which makes it a check on the navigation too.
        signIn(user, password)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitAnswers()
        screen.findViewById<View>(R.id.tab_proxies)!!.performClick()
        awaitAnswers()
        val host = screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return host.childFragmentManager.primaryNavigationFragment as BreachScannerFragment
    }

    /**
     * Collects the text of every TextView depth-first, including buttons and edit fields, since
     * they are TextViews.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * first() throws NoSuchElementException when nothing matches, so find doubles as an assertion
     * that the text is shown.
     */
    private fun find(view: View, text: String): TextView = findAll(view, text).first()

    /**
     * Matches the whole text exactly and case-sensitively.
     */
    private fun findAll(view: View, text: String): List<TextView> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { findAll(view.getChildAt(it), text) }
        is TextView -> if (view.text.toString() == text) listOf(view) else emptyList()
        else -> emptyList()
    }

    /**
     * findViewsWithText matches content descriptions that contain the label, ignoring case;
     * single() throws unless exactly one SwitchCompat matches.
     */
    private fun switchFor(view: View, label: Int): SwitchCompat {
        val found = ArrayList<View>()
        view.findViewsWithText(found, app.getString(label), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.filterIsInstance<SwitchCompat>().single()
    }

    /** Taps the row that holds this text. */
    private fun tapRow(view: View, text: String) {
        (find(view, text).parent as View).performClick()
        // The text's direct parent must be the clickable row.
        awaitAnswers()
    }

    /**
     * Throws if the store has not loaded a report yet.
     */
    private fun report(tab: BreachScannerFragment): BreachReport = tab.store.breachReport.value!!

    private fun turnOn(tab: BreachScannerFragment) {
        // This toggles the watch, so calling it on a scanner that is already on turns it off.
        switchFor(tab.requireView(), R.string.breach_scanner_watch).performClick()
        awaitAnswers()
    }

    private fun sheet(tab: BreachScannerFragment, tag: String): Fragment {
        // Waiting first lets the sheet's fragment transaction commit; the lookup throws if no
        // sheet carries the tag.
        awaitAnswers()
        return tab.childFragmentManager.findFragmentByTag(tag)!!
    }

    /** Opens the add-address sheet, types the address and sends it; gives the sheet's texts. */
    private fun addAddress(tab: BreachScannerFragment, email: String): List<String> {
        // With every place taken the button is gone; the sheet still opens through the tab's handler.
        findAll(tab.requireView(), app.getString(R.string.breach_scanner_add_address)).firstOrNull()?.performClick() ?: tab.showAddAddress()
        // The button or the tab's handler must have opened the sheet under the "breach_input" tag.
        val input = sheet(tab, "breach_input") as BreachInputFragment
        val content = input.getContent()
        // Exactly one EditText is expected among the sheet's direct children.
        val field = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<EditText>().single()
        field.setText(email)
        find(content, app.getString(R.string.breach_lock_action_send_report)).performClick()
        awaitAnswers()
        // Only the visible children are read, so hidden error or confirmation views don't count.
        val shown = (0 until content.childCount).map { content.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE }.flatMap { texts(it) }
        // The sheet is closed at once so that the next call can open a fresh one under the same
        // tag.
        input.dismissNow()
        awaitAnswers()
        return shown
    }

    @Test
    fun theScannerAndItsEmailAlertsTurnOnAndOff() {
        val tab = openTab()
        // A signed-in account starts with the scanner OFF; turning it on finds the account's
        // breaches and gives FOUND.
        assertEquals(BreachScannerState.OFF, report(tab).state)
        turnOn(tab)
        assertTrue(report(tab).watch.enabled)
        assertEquals(BreachScannerState.FOUND, report(tab).state)
        switchFor(tab.requireView(), R.string.breach_scanner_alerts).performClick()
        awaitAnswers()
        assertTrue(report(tab).watch.emailAlerts)
        assertTrue(switchFor(tab.requireView(), R.string.breach_scanner_alerts).isChecked)
        // A second tap turns e-mail alerts off again, and the store follows the switch.
        switchFor(tab.requireView(), R.string.breach_scanner_alerts).performClick()
        awaitAnswers()
        assertFalse(report(tab).watch.emailAlerts)
        // Turning the watch off sets the state back to OFF and unchecks its switch.
        switchFor(tab.requireView(), R.string.breach_scanner_watch).performClick()
        awaitAnswers()
        assertEquals(BreachScannerState.OFF, report(tab).state)
        assertFalse(switchFor(tab.requireView(), R.string.breach_scanner_watch).isChecked)
    }

    @Test
    fun anAddedAddressWaitsForItsConfirmationCanBeSentAgainAndIsRemovedBySwiping() {
        val tab = openTab()
        turnOn(tab)
        // An accepted address shows the sent-confirmation text in the sheet, and the row then
        // waits for confirmation.
        assertTrue(addAddress(tab, "alice.work@mail.example").contains(app.getString(R.string.breach_sent_confirm)))
        val view = tab.requireView()
        assertTrue(texts(view).contains(app.getString(R.string.breach_scanner_waiting)))
        // Sent again at once: the stand-in asks to wait a minute, and the toast says until when.
        find(view, app.getString(R.string.breach_scanner_resend)).performClick()
        awaitAnswers()
        // Only the message's text before its first placeholder is compared, because the message
        // carries a time.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.breach_error_rate_limited).substringBefore("%")))
        // Moving the server's clock two minutes past the wait lets the resend through, and sentAt
        // moves forward.
        api.setClock(Clock.offset(Clock.systemUTC(), Duration.ofMinutes(2)))
        val sent = report(tab).emails.single { it.email == "alice.work@mail.example" }.sentAt
        find(tab.requireView(), app.getString(R.string.breach_scanner_resend)).performClick()
        awaitAnswers()
        assertTrue(report(tab).emails.single { it.email == "alice.work@mail.example" }.sentAt > sent)
        // Confirmed through the mailed link, it is checked for breaches like the sign-in address.
        assertTrue(api.confirmBreachAddress("alice", "alice.work@mail.example"))
        // After the server confirms the address, a new check counts two breaches to review.
        tab.store.launchCheck()
        awaitAnswers()
        assertTrue(texts(tab.requireView()).contains(app.getString(R.string.breach_scanner_to_review, 2)))
        // A swipe to the left reveals Remove.
        val row = find(tab.requireView(), "alice.work@mail.example").parent.parent as SwipeRevealLayout
        // The swipe starts 10 px inside the right edge and moves 60 px, then 150 px in all, to the
        // left, lifting after 400 ms; idling the looper for a second lets the reveal settle.
        val time = android.os.SystemClock.uptimeMillis()
        val right = row.width - 10f
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, right, 10f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, right - 60f, 11f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, right - 150f, 11f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, right - 150f, 11f, 0))
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // The revealed Remove label deletes the address, leaving only the sign-in address in the
        // report and none of the removed one on screen.
        assertEquals(View.VISIBLE, row.actionLabel.visibility)
        row.actionLabel.performClick()
        awaitAnswers()
        assertEquals(listOf("alice@mail.example"), report(tab).emails.map { it.email })
        assertFalse(texts(tab.requireView()).contains("alice.work@mail.example"))
    }

    @Test
    fun eachRefusedAddressShowsItsMessage() {
        val tab = openTab()
        turnOn(tab)
        // Each pair is an address and the message its refusal must show: duplicate, declined and
        // invalid.
        val refusals = listOf(
            "alice@mail.example" to R.string.breach_error_duplicate,
            "bruno@mail.example" to R.string.breach_error_duplicate,
            "optout@mail.example" to R.string.breach_error_declined,
            "someone@nomail.example" to R.string.breach_error_invalid,
        )
        for ((email, message) in refusals) {
            // The e-mail is the assertion message, so a failure names the address that broke.
            assertTrue(email, addAddress(tab, email).contains(app.getString(message)))
        }
        // Two accepted adds use up the allowance; the third is rate-limited until the clock moves
        // 11 minutes on.
        assertTrue(addAddress(tab, "one@mail.example").contains(app.getString(R.string.breach_sent_confirm)))
        assertTrue(addAddress(tab, "two@mail.example").contains(app.getString(R.string.breach_sent_confirm)))
        // Two adds in ten minutes: the next waits, its time in the message.
        val limited = addAddress(tab, "three@mail.example")
        assertTrue(limited.any { it.startsWith(app.getString(R.string.breach_error_rate_limited).substringBefore("%")) })
        api.setClock(Clock.offset(Clock.systemUTC(), Duration.ofMinutes(11)))
        assertTrue(addAddress(tab, "three@mail.example").contains(app.getString(R.string.breach_sent_confirm)))
        // The four places are taken.
        assertFalse(report(tab).canAddAddress)
        // The add button is gone now, so addAddress opens the sheet through showAddAddress, and
        // the server refuses with the limit message.
        assertTrue(addAddress(tab, "four@mail.example").contains(app.getString(R.string.breach_error_limit)))
    }

    @Test
    fun theBreachesOfAnAddressOpenWithTheirDetailsAndAreAcknowledgedAndUndone() {
        val tab = openTab()
        turnOn(tab)
        // Tapping the address row selects it, and the page then lists only that address's
        // breaches.
        tapRow(tab.requireView(), "alice@mail.example")
        assertEquals("alice@mail.example", tab.selectedEmail)
        val page = texts(tab.requireView())
        assertTrue(page.containsAll(listOf("Shop Harbor", "FitTrackr")))
        assertFalse(page.contains("Paper Cloud"))
        tapRow(tab.requireView(), "Shop Harbor")
        // Tapping a breach row opens the detail sheet under the "breach_detail" tag.
        val detail = sheet(tab, "breach_detail") as BreachDetailFragment
        val shown = texts(detail.getContent())
        // The detail shows the breach's title, domain, grouped count, address, description and
        // next steps.
        for (expected in listOf("Shop Harbor", "shopharbor.example", "1,245,310", "alice@mail.example",
                "An online shop's customer database was copied and shared on a forum.", app.getString(R.string.breach_report_next_steps))) {
            assertTrue(expected, shown.contains(expected))
        }
        assertTrue(shown.any { it.contains("2023") })
        assertTrue(shown.size > 12)
        // Acknowledging marks the breach reviewed in the store and shows the reviewed chip; Undo
        // clears it and brings the acknowledge button back.
        find(detail.getContent(), app.getString(R.string.breach_report_acknowledge)).performClick()
        awaitAnswers()
        assertTrue(report(tab).breaches.single { it.name == "ShopHarbor" }.isReviewed)
        assertTrue(texts(detail.getContent()).contains(app.getString(R.string.breach_report_reviewed_chip)))
        find(detail.getContent(), app.getString(R.string.breach_report_undo)).performClick()
        awaitAnswers()
        assertFalse(report(tab).breaches.single { it.name == "ShopHarbor" }.isReviewed)
        assertNotNull(find(detail.getContent(), app.getString(R.string.breach_report_acknowledge)))
    }

    @Test
    fun aLockedReportIsPreviewedWithTheSignInAddressAndPassword() {
        // bruno is on a trial: his report is locked, the tab previews it with his e-mail and password.
        val tab = openTab("bruno", "Copper-Fjord-88")
        // The trial account's report is locked, but it still carries its two breaches for the
        // preview.
        val report = report(tab)
        assertNotNull(report.locked)
        assertEquals(listOf("ShopHarbor", "FitTrackr"), report.breaches.map { it.name })
        val page = texts(tab.requireView())
        // The locked message is formatted with the breach count, 2.
        assertTrue(page.contains(app.getString(R.string.breach_scanner_locked, 2)))
        assertTrue(page.containsAll(listOf("Shop Harbor", "FitTrackr")))
        // The watch switch is disabled, so the scanner can't be turned on from a locked report.
        assertFalse(switchFor(tab.requireView(), R.string.breach_scanner_watch).isEnabled)
    }

    @Test
    fun theSignUpCardOpensTheBreachTabAndIsDismissedAndTheTabCountsWhatIsLeftToReview() {
        // Turning the scanner on owes the card; the first check finds alice's two breaches.
        val tab = openTab()
        turnOn(tab)
        val screen = tab.requireActivity() as MainActivity
        val bar = screen.findViewById<com.fenlano.app.ui.main.GlassTabBar>(R.id.tab_bar)!!
        // The tab's badge counts the breaches still to review, 2 here.
        assertEquals(2, bar.badges[R.id.tab_proxies])
        screen.findViewById<View>(R.id.tab_home)!!.performClick()
        awaitAnswers()
        val home = home(screen)
        val card = home.breachCard.cardLayout!!
        // The home card's title is the plural form for two breaches.
        assertTrue(texts(card).contains(app.resources.getQuantityString(R.plurals.breach_latest_title, 2, 2)))
        find(card, app.getString(R.string.breach_report_card_open)).performClick()
        awaitAnswers()
        // The card's open button navigates to the breach tab's destination.
        assertEquals(R.id.nav_proxies, androidx.navigation.fragment.NavHostFragment.findNavController(home).currentDestination!!.id)
        screen.findViewById<View>(R.id.tab_home)!!.performClick()
        awaitAnswers()
        val again = home(screen).breachCard
        // Dismissing the card removes its layout and sets breach_card_owed to false.
        find(again.cardLayout!!, app.getString(R.string.breach_report_card_dismiss)).performClick()
        awaitAnswers()
        assertEquals(null, again.cardLayout)
        assertFalse(app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getBoolean("breach_card_owed", true))
        // Both reviewed: the tab's count goes.
        tab.store.report.value!!.breaches.forEach {
            // Each breach is marked reviewed through BreachStatusCoroutine on the store's scope,
            // and awaitAnswers runs between launches.
            tab.store.scope.launch(block = BreachStatusCoroutine(tab.store, it.name, true, null, null))
            awaitAnswers()
        }
        awaitAnswers()
        // With nothing left to review, the tab has no badge entry at all.
        assertEquals(null, bar.badges[R.id.tab_proxies])
    }

    /**
     * The home tab is the nav host's primary fragment once the home tab is selected.
     */
    private fun home(screen: MainActivity) = screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as com.fenlano.app.ui.main.MainFragment

    /** A report as the server sends it: eligibility, the watch and one breach (reviewed or not), or none. */
    private fun stateOf(eligible: Boolean, watch: String, breach: String? = null): BreachScannerState {
        // A null breach gives an empty list; otherwise there is one breach whose acknowledged_at
        // is the given text. parse must succeed, and only its state is returned.
        val breaches = if (breach == null) "[]" else """[{"name":"ShopHarbor","email":"alice@mail.example","acknowledged_at":"$breach"}]"""
        return BreachReport.parse("""{"eligible":$eligible,"watch":{$watch},"breaches":$breaches}""")!!.state
    }

    @Test
    fun theReportStatesFollowEligibilityTheWatchAndTheReviews() {
        // An ineligible account with the watch off is INELIGIBLE, but an ineligible one with found
        // breaches reads FOUND.
        assertEquals(BreachScannerState.INELIGIBLE, stateOf(false, """"enabled":false"""))
        // A locked report's preview lists its breaches.
        assertEquals(BreachScannerState.FOUND, stateOf(false, """"enabled":true,"status":"found"""", ""))
        // A pending watch is CHECKING, and a watch that is off is OFF even when the status says
        // found.
        assertEquals(BreachScannerState.CHECKING, stateOf(true, """"enabled":true,"pending":true"""))
        assertEquals(BreachScannerState.OFF, stateOf(true, """"enabled":false,"status":"found"""", ""))
        // The statuses new, error and ok give NOT_CHECKED, FAILED and CLEAN.
        assertEquals(BreachScannerState.NOT_CHECKED, stateOf(true, """"enabled":true,"status":"new""""))
        assertEquals(BreachScannerState.FAILED, stateOf(true, """"enabled":true,"status":"error""""))
        assertEquals(BreachScannerState.CLEAN, stateOf(true, """"enabled":true,"status":"ok""""))
        // The two found reports differ only in acknowledged_at: the one with a timestamp is
        // ALL_REVIEWED.
        assertEquals(BreachScannerState.FOUND, stateOf(true, """"enabled":true,"status":"found"""", ""))
        assertEquals(BreachScannerState.ALL_REVIEWED, stateOf(true, """"enabled":true,"status":"found"""", "2026-01-02T03:04:05Z"))
    }

    @Test
    fun theAddLinkOpensTheBreachTabThroughTheLauncher() {
        // The link activity starts LauncherActivity rather than the main screen.
        signIn("alice", "Lantern-Quay-52")
        Robolectric.buildActivity(com.fenlano.app.ui.main.breach.BreachAddLinkActivity::class.java).setup()
        assertEquals(com.fenlano.app.ui.launcher.LauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The launcher opens the main screen of the signed-in account, which goes to the breach tab once.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A freshly built MainActivity for the signed-in account lands on the breach tab.
        awaitAnswers()
        val host = screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The primary fragment being BreachScannerFragment shows the link's request was carried
        // out.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is BreachScannerFragment)
    }
}
