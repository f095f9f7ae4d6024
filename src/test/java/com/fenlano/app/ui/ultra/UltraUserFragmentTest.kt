/*
 * Robolectric test of the Ultra user page: it opens MainActivity against an in-process ApiServer,
 * navigates to the page with a user argument, hands the manager an owner membership, then loads
 * the page through PortForwardViewModel. Setup order matters: the keystore and stored credentials
 * come before the activity, the membership before the first load, and the view model only after
 * the page exists. Requests run in the view model's own scope. settle() pumps the main looper with
 * sleeps so network and coroutine work finishes before assertions read owner.result or the views.
 */
package com.fenlano.app.ui.ultra

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.AppPreferences
import app.billing.ui.CancelInviteRequest
import app.billing.ui.ClosePortRequest
import app.billing.ui.LoadPageRequest
import app.billing.ui.PortForwardViewModel
import app.billing.ui.ResendInviteRequest
import app.billing.ui.SetPrimaryFlagRequest
import app.billing.ui.SetSecondaryFlagRequest
import app.billing.ui.TextMessage
import app.dialog.PopupPresenter
import app.network.api.ApiServiceFactory
import app.ultra.Refused
import app.ultra.ServerPort
import app.ultra.Success
import com.fenlano.app.R
import com.fenlano.app.data.model.response.UltraMembership
import com.fenlano.app.data.model.response.UltraServerEntry
import com.fenlano.app.ui.main.MainActivity
import java.net.URI
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * olga's Ultra server (stand-in seed) on the main screen: the page of her user pavel, opened as the menu's Ultra card
 * opens it (destination ultraUserFragment, argument ultra_user), and the owner's actions through the owner page's view
 * model and requests: overview, invites, ports, profile, settings, leave.
 */
@RunWith(RobolectricTestRunner::class)
class UltraUserFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A var because a test stops it and starts a fresh server on the same port.
     */
    private lateinit var api: ApiServer
    private lateinit var main: MainActivity
    private lateinit var page: UltraUserFragment
    private lateinit var owner: PortForwardViewModel

    @Before
    fun start() {
        // Registered before the password is stored, because storing it uses an AndroidKeyStore
        // provider that Robolectric lacks.
        FakeAndroidKeyStore.install()
        AppPreferences(app).setUserPassword("Harbor-Lynx-27")
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_NAME", "olga").commit()
        // The port comes from the app's API base URL, so the app's own requests reach this server.
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        nav().navigate(R.id.ultraUserFragment, bundleOf("ultra_user" to "usr-pavel"))
        settle()
        // The cast fails if navigation did not land on UltraUserFragment as the nav host's primary
        // fragment.
        page = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as UltraUserFragment
        // olga's own membership as her sign-in answer gives it (one crypto id); her overview loads as the owner page loads it.
        val key = UltraServerEntry.UltraCryptoId().apply { id = 1.0; privatekey = "mK0fNu0u8kS3lV9v9DnMsqU0lC0pFbFtBcMwCjSjM1U=" }
        val own = UltraMembership().apply { role = "owner"; server = UltraServerEntry().apply { id = "ultra-olga-1"; status = "active"; cryptoids = listOf(key) } }
        // Gives the manager the memberships that load() later reads; without it the page request
        // has no server to load.
        page.ultraViewModel.value.ultraManager.handleStatus("success", own, null, true)
        // userViewModel is a Lazy, so value returns the same instance on every read.
        owner = page.userViewModel.value
        load()
    }

    /**
     * Each test starts a server on the same port, so it must be released after every test.
     */
    @After
    fun stop() = api.stop()

    private fun nav() = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * Twenty rounds of idling plus 50 ms sleeps, about one second, let work on other threads post
     * back to the main looper and run.
     */
    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    /**
     * Results land in owner.result, which the tests read after this returns.
     */
    private fun load() = owner.viewModelScope.launch { LoadPageRequest(owner, page.ultraViewModel.value.ultraManager.memberships.value)() }.also { settle() }

    /**
     * getCompleted throws IllegalStateException if the request has not finished within the settle
     * window.
     */
    private fun <T> call(request: suspend () -> T): T = owner.viewModelScope.async { request() }.also { settle() }.getCompleted()

    /**
     * Depth-first with the parent before its children in index order; click and forward rely on
     * this order.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View) = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    /** Taps the row or button that shows [text]. */
    private fun click(root: View, text: String) {
        // Needs an exact text match on a TextView; it throws NoSuchElementException if none is
        // found.
        val label = views(root).first { it is TextView && it.text.toString() == text }
        // Starts at the label itself and climbs parents, so a row whose container holds the
        // listener is the view that gets tapped.
        generateSequence(label) { it.parent as? View }.first(View::hasOnClickListeners).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun remove() {
        // Taps the view labelled with this string resource, then confirms the AlertDialog that the
        // tap opens.
        click(page.requireView(), app.getString(2131952689))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
    }

    @Test
    fun theUserPageShowsTheUserReportsAFailedRemovalAndClosesOnceTheUserIsGone() {
        assertTrue(texts(page.requireView()).contains("Pavel"))
        // With no server listening, the removal request below cannot reach the API.
        api.stop()
        remove()
        // The server could not be reached: the page's error popup says so.
        assertEquals(app.getString(2131952660), PopupPresenter.instances[main]!!.current!!.body.resolve(main))
        // The base URL is unchanged, so the new server takes over the same port.
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        remove()
        // The test expects the page to return to nav_home once a reload no longer finds the
        // removed user.
        load()
        assertEquals(R.id.nav_home, nav().currentDestination!!.id)
    }

    @Test
    fun theOwnerInvitesForwardsAPortEditsTheProfileAndSettingsAndCannotLeave() {
        // Order follows the loaded page's users list.
        assertEquals(listOf("Olga", "Pavel"), owner.result.value!!.users.map { it.name })
        assertFalse(owner.result.value!!.server.p2p)

        // Invites: a new address, the same one again, a resend too soon, a cancel.
        assertNull(call { owner.invite("friend@mail.example", "Friend", null) })
        assertEquals(TextMessage("This address is already invited"), call { owner.invite("friend@mail.example", "", null) })
        // invite() does not refresh result, so the new invite only shows after a reload.
        load()
        val invite = owner.result.value!!.invites.first { it.email == "friend@mail.example" }
        // Resending immediately after the invite is refused.
        assertTrue(call { ResendInviteRequest(owner, invite)() } is Refused)
        assertTrue(call { CancelInviteRequest(owner, invite)() } is Success)
        load()
        // After the cancel, only the invite already present on the server is left.
        assertEquals(listOf("newcomer@mail.example"), owner.result.value!!.invites.map { it.email })

        // A port for pavel from his page's sheet; the same port again is refused, then it is closed.
        fun forward(port: String) {
            click(page.requireView(), app.getString(R.string.ultra_port_forward))
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            val fields = views(sheet).filterIsInstance<EditText>()
            // Index 0 is the server port and index 2 the device port, in the depth-first field
            // order; the field at index 1 keeps its value.
            fields[0].setText(port)
            fields[2].setText("8080")
            click(sheet, app.getString(R.string.ultra_port_forward_button))
            settle()
        }
        forward("30000")
        // On success the sheet is dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        load()
        // single() fails unless exactly one port is listed; the cast fails for any other port
        // type.
        val port = owner.result.value!!.users.first { it.name == "Pavel" }.ports.single() as ServerPort
        assertEquals(30000 to 8080, port.port to port.devicePort)
        assertTrue(texts(page.requireView()).contains("30000"))
        forward("30000")
        // A refused forward keeps the sheet open and shows the error inside it.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("The port is already forwarded"))
        // Closed here so the port list is empty after the next reload.
        assertTrue(call { ClosePortRequest(owner, port)() } is Success)

        // Profile and settings, then leaving, which the owner may not.
        assertNull(call { owner.submitName("Olga K") })
        // Any non-null result is an error message for the invalid address.
        assertTrue(call { owner.submitEmail("not an address") } != null)
        assertTrue(call { SetPrimaryFlagRequest(owner, true)() } is Success)
        assertTrue(call { SetSecondaryFlagRequest(owner, false)() } is Success)
        load()
        val server = owner.result.value!!.server
        // The two flags set above are read back as p2p and threatProtection.
        assertEquals(Triple("Olga K", true, false), Triple(server.ownerName, server.p2p, server.threatProtection))
        assertTrue(owner.result.value!!.users.first { it.name == "Pavel" }.ports.isEmpty())
        assertEquals(TextMessage("The owner cannot leave the server"), call { owner.leave() })
    }
}
