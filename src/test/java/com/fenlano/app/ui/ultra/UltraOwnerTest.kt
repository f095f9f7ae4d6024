package com.fenlano.app.ui.ultra

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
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
 * The owner's actions on olga's Ultra server (stand-in seed) through the owner page's view model and requests, and a
 * port forwarded from the user page's sheet: overview, invites, ports, profile, settings, leave.
 */
@RunWith(RobolectricTestRunner::class)
class UltraOwnerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        AppPreferences(app).setUserPassword("Harbor-Lynx-27")
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_NAME", "olga").commit()
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
    }

    @After
    fun stop() = api.stop()

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun <T> PortForwardViewModel.run(call: suspend () -> T): T =
        viewModelScope.async { call() }.also { settle() }.getCompleted()

    @Test
    fun theOwnerInvitesForwardsAPortEditsTheProfileAndSettingsAndCannotLeave() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        nav.navigate(R.id.ultraUserFragment, bundleOf("ultra_user" to "usr-pavel"))
        settle()
        val page = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as UltraUserFragment
        val key = UltraServerEntry.UltraCryptoId().apply { id = 1.0; privatekey = "mK2cVh0q1nJ7eC8s9XvQwzR4tY6uIoPaLdSfGhJkL0E=" }
        val own = UltraMembership().apply { role = "owner"; server = UltraServerEntry().apply { id = "ultra-olga-1"; status = "active"; cryptoids = listOf(key) } }
        val store = page.ultraViewModel.value.ultraManager
        store.handleStatus("success", own, null, true)
        val owner = page.userViewModel.value
        fun load() = owner.viewModelScope.launch { LoadPageRequest(owner, store.memberships.value)() }.also { settle() }
        load()
        assertEquals(listOf("Olga", "Pavel"), owner.result.value!!.users.map { it.name })
        assertFalse(owner.result.value!!.server.p2p)

        // Invites: a new address, the same one again, a resend too soon, a cancel.
        assertNull(owner.run { owner.invite("friend@mail.example", "Friend", null) })
        assertEquals(TextMessage("This address is already invited"), owner.run { owner.invite("friend@mail.example", "", null) })
        load()
        val invite = owner.result.value!!.invites.first { it.email == "friend@mail.example" }
        assertTrue(owner.run { ResendInviteRequest(owner, invite)() } is Refused)
        assertTrue(owner.run { CancelInviteRequest(owner, invite)() } is Success)
        load()
        assertEquals(listOf("newcomer@mail.example"), owner.result.value!!.invites.map { it.email })

        // A port for pavel from his page's sheet; the same port again is refused, then it is closed.
        fun forward(port: String) {
            views(page.requireView()).first { it is TextView && it.text == app.getString(R.string.ultra_port_forward) }
                .let { generateSequence(it) { v -> v.parent as? View }.first(View::hasOnClickListeners).performClick() }
            ShadowLooper.idleMainLooper()
            val sheet = ShadowDialog.getLatestDialog()
            val fields = views(sheet.window!!.decorView).filterIsInstance<EditText>()
            fields[0].setText(port)
            fields[2].setText("8080")
            views(sheet.window!!.decorView).first { it is TextView && it.text == app.getString(R.string.ultra_port_forward_button) }.performClick()
            settle()
        }
        forward("30000")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        load()
        val port = owner.result.value!!.users.first { it.name == "Pavel" }.ports.single() as ServerPort
        assertEquals(30000 to 8080, port.port to port.devicePort)
        assertTrue(views(page.requireView()).any { it is TextView && it.text.toString() == "30000" })
        forward("30000")
        assertTrue(views(ShadowDialog.getLatestDialog().window!!.decorView).any { it is TextView && it.text == "The port is already forwarded" })
        assertTrue(owner.run { ClosePortRequest(owner, port)() } is Success)

        // Profile and settings, then leaving, which the owner may not.
        assertNull(owner.run { owner.submitName("Olga K") })
        assertTrue(owner.run { owner.submitEmail("not an address") } != null)
        assertTrue(owner.run { SetPrimaryFlagRequest(owner, true)() } is Success)
        assertTrue(owner.run { SetSecondaryFlagRequest(owner, false)() } is Success)
        load()
        val server = owner.result.value!!.server
        assertEquals(Triple("Olga K", true, false), Triple(server.ownerName, server.p2p, server.threatProtection))
        assertTrue(owner.result.value!!.users.first { it.name == "Pavel" }.ports.isEmpty())
        assertEquals(TextMessage("The owner cannot leave the server"), owner.run { owner.leave() })
    }
}
