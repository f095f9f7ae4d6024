/*
 * Tests InAppMessages' list functions on feeds built from JSON strings. showing picks by kind,
 * time and done ids; forBuild and forAccount filter by action type; parse applies per-message
 * rules. The last test goes through InAppMessageRepository from the application's AppComponent and
 * checks that markDone updates both doneIds and what loadDoneIds returns.
 */
package com.fenlano.app.data.model

import app.auth.remote.InAppMessageRepository
import com.fenlano.app.FenlaNoApplication
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.signInAlice

/** Which messages show where and when, the feed's per-message rules, and what a dismissal records. */
@RunWith(RobolectricTestRunner::class)
class InAppMessagesFilterTest {
    /**
     * One second after message b's end, so b counts as ended here.
     */
    private val now = Instant.parse("2026-06-01T00:00:00Z")

    /**
     * Wraps the given objects in a messages array; the double bang fails the test if parse returns
     * null.
     */
    private fun feed(vararg messages: String) = InAppMessages.parse("""{"messages":[${messages.joinToString(",")}]}""")!!

    @Test
    fun showingKeepsTheKindRunningAndNotDoneUnlessShownAlways() {
        val messages = feed(
            """{"id":"a","kind":"card","title":"A"}""",
            """{"id":"b","kind":"card","title":"B","ends":"2026-05-31T23:59:59Z"}""",
            """{"id":"c","kind":"card","title":"C","show":"always"}""",
            """{"id":"d","kind":"menu","title":"D"}""",
            """{"id":"e","kind":"card","title":"E"}""",
        )
        // a is kept, b has ended, d is a menu and e is done; c is done too but kept because it
        // shows always.
        val shown = InAppMessages.showing(messages, InAppMessage.Kind.CARD, now, setOf("c", "e"))
        assertEquals(listOf("a", "c"), shown.map { it.id })
    }

    @Test
    fun buildAndAccountFiltersDropStoreUpgradesAndTrialsForPremium() {
        val messages = feed(
            """{"id":"up","kind":"card","title":"U","action":{"type":"store_upgrade","product_ids":["ultra"]}}""",
            """{"id":"trial","kind":"card","title":"T","action":{"type":"trial_start","locations":[{"id":"nl"}]}}""",
            """{"id":"keep","kind":"card","title":"K","action":{"type":"keep_personal_vpn","url":"https://x.example"}}""",
        )
        // With trials offered, only the store_upgrade message is dropped; without trials and with
        // updates offered, only that message remains.
        assertEquals(listOf("trial", "keep"), InAppMessages.forBuild(messages, offersTrial = true).map { it.id })
        assertEquals(listOf("up"), InAppMessages.forBuild(messages, offersTrial = false, offersUpdates = true).map { it.id })
        // excludeTrials removes only the trial_start message.
        assertEquals(listOf("up", "keep"), InAppMessages.forAccount(messages, excludeTrials = true).map { it.id })
    }

    @Test
    fun parseRulesPerMessage() {
        val messages = feed(
            // open_screen only on what's new; a plain URL is not kept; a wrong placement drops the message.
            """{"id":"s","kind":"card","title":"S","action":{"type":"open_screen","screen":"settings"}}""",
            """{"id":"u","kind":"menu","title":"U","action":{"type":"open_url","url":"http://x.example"}}""",
            """{"id":"p","kind":"card","title":"P","placement":"menu"}""",
            // trial_start needs a location; a launch message shows once unless shown always.
            """{"id":"t","kind":"card","title":"T","action":{"type":"trial_start","locations":[]}}""",
            """{"id":"w","kind":"whats_new","title":"W","show":"until_closed","whats_new":{"image":"https://i.example/a.png",
               "rows":[{"title":"1","icon":"nope"},{"title":"2"},{"title":"3"},{"title":"4"},{"title":"5"},{"title":"6"}],
               "steps":{"items":[{"title":"only one"}]}}}""",
            """{"id":"x","kind":"whats_new","title":"X","whats_new":{"image":"http://i.example/a.png","rows":[{"title":"1"}]}}""",
        )
        // p and x are dropped entirely, while s, u and t stay but lose their actions.
        assertEquals(listOf("s", "u", "t", "w"), messages.map { it.id })
        assertNull(messages[0].action)
        assertNull(messages[1].action)
        assertNull(messages[2].action)
        val whatsNew = messages[3]
        // until_closed on a whats_new message reads as ONCE.
        assertEquals(InAppMessage.Show.ONCE, whatsNew.show)
        // Six rows are cut to five.
        assertEquals(5, whatsNew.whatsNew!!.rows.size)
        // An icon name that is not recognised becomes null.
        assertNull(whatsNew.whatsNew!!.rows[0].icon)
        // A steps block with a single item is dropped as a whole.
        assertNull(whatsNew.whatsNew!!.steps)
    }

    @Test
    fun dismissingMarksAMessageDoneForTheAccountButNeverOneShownAlways() {
        val app = RuntimeEnvironment.getApplication()
        signInAlice(app)
        // The repository is taken after sign-in, so the marks it records belong to that account.
        val repository = (app as FenlaNoApplication).appComponent.messageRepositoryProvider.get() as InAppMessageRepository
        val messages = feed("""{"id":"once","kind":"card","title":"O"}""", """{"id":"always","kind":"card","title":"A","show":"always"}""")
        // markDone is called for both messages, but the one shown always is not recorded.
        messages.forEach { repository.markDone(it) }
        assertEquals(setOf("once"), repository.doneIds.value)
        // loadDoneIds returns the mark as well as doneIds.
        assertTrue("once" in repository.loadDoneIds())
    }
}
