package com.fenlano.app.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.AppPreferences
import app.auth.remote.InAppMessageRepository
import app.inapp.CountdownRingView
import app.inapp.InAppOverlay
import app.inapp.WhatsNewDialog
import app.network.api.ApiServiceFactory
import app.ui.adapter.ServerListItemFreeMonth
import app.ui.adapter.ServerListItemMessage
import com.fenlano.app.FenlaNoApplication
import com.fenlano.app.R
import com.fenlano.app.ui.main.breach.BreachScannerFragment
import com.fenlano.app.ui.login.LoginActivity
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment
import java.io.StringReader
import java.net.URI
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore
import testing.markOnline
import testing.signInAlice

/**
 * The in-app messages from the launcher's main screen, on the API stand-in: the launch overlay and
 * dialog, the card over the location list, the menu's message, their actions and their dismissal.
 */
@RunWith(RobolectricTestRunner::class)
class InAppMessagesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun startApi() {
        ShadowVpnService.setPrepareResult(null)
        // The overlay and dialog slots are the process's; each test starts a fresh process.
        InAppOverlay.currentOverlay = null
        InAppOverlay.activeOverlays.clear()
        WhatsNewDialog.current = null
        WhatsNewDialog.shown = false
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
    }

    @After
    fun stopApi() = api.stop()

    /** dmitri's session, saved as signing in saves it: messages.json has his launch messages, card and menu message. */
    private fun signInDmitri() {
        signInAlice(app)
        AppPreferences(app).setUserPassword("Granite-Wren-64")
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_NAME", "dmitri").commit()
    }

    /** alice's session, with these messages (messages.json's format) as the stand-in's feed. */
    private fun aliceWith(vararg messages: String) {
        signInAlice(app)
        api.messages(StringReader("""{"messages":[${messages.joinToString(",")}]}"""))
    }

    private fun awaitAnswers() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    private fun launch(): MainActivity {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitAnswers()
        return screen
    }

    private fun repository() = (app as FenlaNoApplication).appComponent.messageRepositoryProvider.get() as InAppMessageRepository

    private fun host(screen: MainActivity) = screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())

    private fun find(view: View, text: String): View? = all(view).firstOrNull { it is TextView && it.text.toString() == text }

    /**
     * dmitri signs in on the sign-in screen and reaches home: his celebration plays and he closes it, his what's new
     * shows on the next visit and its button opens the breach tab, his card sits over the location list and closes, and
     * the Account tab shows his menu message, which closes too. Each shows its own texts (messages.json).
     */
    @Test
    fun fromSignInEachPlacementShowsItsOwnMessageAndClosesOrActs() {
        FakeAndroidKeyStore.install()
        markOnline(app)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.usernameInput.setText("dmitri")
        login.binding.passwordInput.setText("Granite-Wren-64")
        login.binding.loginButton.performClick()
        awaitAnswers()
        val home = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        val first = Robolectric.buildActivity(MainActivity::class.java, home).setup()
        awaitAnswers()
        val overlay = InAppOverlay.currentOverlay!!
        assertNotNull(find(overlay, "Sixteen years of private browsing"))
        assertNotNull(find(overlay, "Thank you for being with us."))
        find(overlay, app.getString(R.string.control_ok))!!.performClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertNull(InAppOverlay.currentOverlay)
        assertNull(overlay.parent)
        val analytics = (host(first.get()).childFragmentManager.primaryNavigationFragment as MainFragment).analytics
        assertEquals(true, analytics.amplitude.events.last { it.first == "bday16_closed" }.second["skipped"])
        first.pause().stop()

        // The next visit: what's new, with its rows; its button opens the breach tab.
        val screen = launch()
        val dialog = WhatsNewDialog.current!!
        for (text in listOf("New in 3.11", "Watch your e-mail addresses for leaks.", "New", "Breach scanner", "Alerts when an address shows up in a leak")) {
            assertNotNull(text, find(dialog, text))
        }
        find(dialog, "Open the breach scanner")!!.performClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertNull(WhatsNewDialog.current)
        assertNull(dialog.parent)
        assertEquals(R.id.nav_proxies, host(screen).navController.currentDestination!!.id)
        assertTrue("whats-new-3-11" in repository().doneIds.value)

        // The location list: his card (the trial offer is not for a paying account, the store upgrade not for this build).
        screen.selectTab(R.id.tab_home)
        awaitAnswers()
        host(screen).navController.navigate(R.id.action_show_offers)
        awaitAnswers()
        val list = host(screen).childFragmentManager.primaryNavigationFragment as ServerListFragment
        val row = list.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        for (text in listOf("Sign in with two factors", "A code from your phone keeps your account yours.", "Turn it on")) {
            assertNotNull(text, find(row, text))
        }
        all(row).single { it is ImageView && it.contentDescription == app.getString(R.string.close) }.performClick()
        awaitAnswers()
        assertTrue("two-factor-card" in repository().doneIds.value)
        @Suppress("UNCHECKED_CAST")
        assertFalse((list.serverAdapter.items as List<Any>).any { it is ServerListItemMessage })

        // The Account tab: his menu message, closed with its OK.
        screen.selectTab(R.id.tab_account)
        awaitAnswers()
        val menu = host(screen).childFragmentManager.primaryNavigationFragment as MenuBlocksFragment
        val column = menu.column as ViewGroup
        val card = column.getChildAt(0)
        for (text in listOf("Security tips", "Five habits that keep your accounts safe.", app.getString(R.string.inapp_action_visit).uppercase())) {
            assertNotNull(text, find(card, text))
        }
        find(card, app.getString(R.string.control_ok))!!.performClick()
        assertNull(card.parent)
        assertTrue("menu-security-tips" in repository().doneIds.value)
    }

    @Test
    fun aCelebrationPlaysItsOverlayAndClosesItselfWhenItsRingRunsOut() {
        signInDmitri()
        launch()
        val overlay = InAppOverlay.currentOverlay!!
        assertNotNull(find(overlay, "Sixteen years of private browsing"))
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        // The ring counts down five seconds, then the overlay closes by itself.
        val ring = all(overlay).filterIsInstance<CountdownRingView>().single()
        assertEquals(5000L, ring.durationMs)
        val canvas = Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))
        repeat(60) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            ring.draw(canvas)
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertNull(InAppOverlay.currentOverlay)
        assertNull(overlay.parent)
        // It shows once: the next launch message waits for the next visit.
        assertTrue("bday16" in repository().doneIds.value)
    }

    @Test
    fun aCardSitsAtTheTopOfTheListItsLinkOpensAndClosingItMarksItDone() {
        aliceWith(
            """{"id":"tips","kind":"card","show":"until_closed","title":"Tips","action":{"type":"open_url","url":"https://portal.example/tips"}}""",
            """{"id":"gone","kind":"card","title":"Ended","ends":"2020-01-01T00:00:00Z"}""",
            """{"id":"later","kind":"card","title":"Soon","starts":"2099-01-01T00:00:00Z"}""",
            """{"id":"ultra","kind":"card","title":"Go Ultra","action":{"type":"store_upgrade","product_ids":["ultra_play_renewing"]}}""",
        )
        val screen = launch()
        host(screen).navController.navigate(R.id.action_show_offers)
        awaitAnswers()
        val list = host(screen).childFragmentManager.primaryNavigationFragment as ServerListFragment
        // Only the running card shows: the ended one, the one yet to start and the store upgrade (not offered in this build)
        // stay out.
        @Suppress("UNCHECKED_CAST") val items = { list.serverAdapter.items as List<Any> }
        val card = items()[0] as ServerListItemMessage
        assertEquals("tips", card.message.id)
        assertEquals(1, items().count { it is ServerListItemMessage })
        val row = list.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        find(row, app.getString(R.string.inapp_action_visit))!!.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://portal.example/tips", opened.dataString)
        all(row).filterIsInstance<ImageView>().last().performClick()
        awaitAnswers()
        assertTrue("tips" in repository().doneIds.value)
        assertFalse(items().any { it is ServerListItemMessage })
    }

    @Test
    fun aMenuMessageShowsInTheAccountTabAndAnAlwaysShownOneCannotBeClosed() {
        aliceWith(
            """{"id":"help","kind":"menu","show":"always","title":"Security tips","action":{"type":"open_url","url":"https://portal.example/help"}}""",
        )
        val screen = launch()
        screen.selectTab(R.id.tab_account)
        awaitAnswers()
        val menu = host(screen).childFragmentManager.primaryNavigationFragment as MenuBlocksFragment
        val column = menu.column as ViewGroup
        assertNotNull(find(column.getChildAt(0), "Security tips"))
        assertNull(find(column.getChildAt(0), app.getString(R.string.control_ok)))
        find(column, app.getString(R.string.inapp_action_visit).uppercase())!!.performClick()
        assertEquals("https://portal.example/help", shadowOf(screen).nextStartedActivity.dataString)
    }

    /** Each open_screen of a what's-new button opens its screen from home; one what's new shows per visit. */
    @Test
    fun openScreenActionsOpenTheirScreens() {
        val expected = linkedMapOf(
            "breach_add_email" to R.id.nav_proxies,
            "servers" to R.id.nav_server_list,
            "settings" to R.id.nav_servers,
            "account" to R.id.nav_servers,
            "my_server" to R.id.nav_servers,
        )
        aliceWith(*expected.keys.map {
            """{"id":"$it","kind":"whats_new","title":"New","action":{"type":"open_screen","screen":"$it","label":"Go"},
            "whats_new":{"image":"https://media.example/a.png","rows":[{"title":"Row"}]}}"""
        }.toTypedArray())
        for ((screenName, destination) in expected) {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            awaitAnswers()
            find(WhatsNewDialog.current!!, "Go")!!.performClick()
            awaitAnswers()
            val host = host(controller.get())
            assertEquals(screenName, destination, host.navController.currentDestination!!.id)
            if (screenName == "breach_add_email") {
                val breach = host.childFragmentManager.primaryNavigationFragment as BreachScannerFragment
                assertNotNull(breach.childFragmentManager.findFragmentByTag("breach_input"))
            }
            controller.pause().stop().destroy()
        }
    }
}
