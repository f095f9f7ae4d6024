/*
 * Drives the Ultra card on MainActivity's servers tab under Robolectric, against a local
 * ApiServer, for an account that owns an Ultra server. Setup installs FakeAndroidKeyStore, stores
 * a password through AppPreferences, writes the user name straight into the app_config
 * preferences, then starts MainActivity and navigates to tab_servers. Each step finds views by
 * walking the current destination's view tree and matching visible text, not ids. settle follows
 * every tap so that queued main-thread work and server replies are handled before the next lookup.
 * menu() is read again each time because navigation swaps the primary fragment.
 */
package com.fenlano.app.ui.main.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.AppPreferences
import app.dialog.PopupPresenter
import app.network.api.ApiServiceFactory
import com.fenlano.app.R
import com.fenlano.app.ui.main.MainActivity
import com.fenlano.app.ui.ultra.UltraUserFragment
import java.net.URI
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
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore

/**
 * The personal tab's Ultra card of olga, who owns an Ultra server on the stand-in (pavel has a seat, newcomer is
 * invited): the overview, an invite sent and cancelled, settings, leaving refused, and a user's page.
 */
@RunWith(RobolectricTestRunner::class)
class UltraCardTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer
    private lateinit var main: MainActivity

    @Before
    fun signedIn() {
        FakeAndroidKeyStore.install()
        AppPreferences(app).setUserPassword("Harbor-Lynx-27")
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_NAME", "olga").commit()
        // The server listens on the port of the app's own base URL, so the app's API calls reach
        // it with no other setup.
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // The activity has already settled at this point, so its NavHostFragment and controller
        // exist before the tab is navigated to.
        MainActivity.navigate(nav(), R.id.tab_servers)
        settle()
    }

    @After
    fun stop() = api.stop()

    private fun nav() = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * Twenty rounds of draining the main looper and sleeping 50 ms give about one second. Replies
     * that background threads post later still get run, which a single idle would miss.
     */
    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    private fun menu() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Depth-first and pre-order: the root comes first, then each child's whole subtree in child
     * order. A view that isn't a ViewGroup yields only itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts() = views(menu().requireView()).filterIsInstance<TextView>().map { it.text.toString() }

    private fun tap(root: View, text: String) {
        // Clicks the first TextView whose text matches exactly. If none matches, first throws
        // NoSuchElementException, so a missing label fails the test here.
        views(root).first { it is TextView && it.text.toString() == text }.performClick()
        settle()
    }

    /**
     * The decor view of the most recently shown dialog, which is where the invite and cancel
     * sheets put their fields and buttons.
     */
    private fun sheet() = ShadowDialog.getLatestDialog().window!!.decorView

    @Test
    fun theOwnerSeesTheServerInvitesAndCancelsChangesSettingsCannotLeaveAndOpensAUser() {
        // The memberships come with the account's status when the main screen starts.
        assertTrue(texts().toString(), texts().containsAll(listOf("Olga", "Pavel", "Invited: newcomer@mail.example")))

        tap(menu().requireView(), app.getString(R.string.menu_ultra_invite))
        // The first EditText in tree order takes the address and the second takes the name, so
        // this relies on the sheet's field order.
        views(sheet()).filterIsInstance<EditText>().let { it[0].setText("friend@mail.example"); it[1].setText("Friend") }
        tap(sheet(), app.getString(R.string.menu_ultra_send))
        // Sending closes the sheet, and the new invite appears on the card.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(texts().contains("Invited: friend@mail.example"))
        tap(menu().requireView(), "Invited: friend@mail.example")
        tap(sheet(), app.getString(R.string.menu_ultra_cancel_invite))
        assertFalse(texts().contains("Invited: friend@mail.example"))

        // The switch is picked by its label. It is looked up again by the same label after the
        // click instead of reusing p2p, so the check reads whichever switch the card shows now.
        val p2p = views(menu().requireView()).filterIsInstance<Switch>().first { it.text == app.getString(R.string.menu_ultra_p2p) }
        assertFalse(p2p.isChecked)
        p2p.performClick()
        settle()
        assertTrue(views(menu().requireView()).filterIsInstance<Switch>().first { it.text == p2p.text }.isChecked)

        tap(menu().requireView(), app.getString(R.string.menu_ultra_leave))
        // Leaving is refused with a popup held by PopupPresenter for this activity; its body is
        // resolved against the activity to get the shown text.
        assertEquals("The owner cannot leave the server", PopupPresenter.instances[main]!!.current!!.body.resolve(main))

        // Tapping a member row navigates to ultraUserFragment and passes that user's id under the
        // "ultra_user" argument.
        tap(menu().requireView(), "Pavel")
        assertEquals(R.id.ultraUserFragment, nav().currentDestination!!.id)
        assertEquals("usr-pavel", (menu() as UltraUserFragment).requireArguments().getString("ultra_user"))
    }
}
