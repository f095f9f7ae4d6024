package com.fenlano.app.ui.main

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.analytics2.VpnConnectionState
import app.network.api.ApiServiceFactory
import com.fenlano.app.R
import com.fenlano.app.data.model.response.ServerConfig
import com.google.gson.Gson
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import stubs.api.ApiServer
import testing.signInAlice

/** The home screen's connect jobs, for a signed-in account, on the API and tunnel stand-ins. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun signedIn() {
        // alice's saved session has to exist before any test builds MainActivity.
        signInAlice(app)
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        // The VPN consent is given (Robolectric's default asks for it); the consent test takes it back.
        ShadowVpnService.setPrepareResult(null)
    }

    /**
     * Stopping the server frees the port, which every test binds again.
     */
    @After
    fun stopApi() = api.stop()

    /** Runs the main looper while answers come back on OkHttp's and the tunnel's threads. */
    private fun awaitAnswers() = repeat(20) {
        // Twenty rounds of 100 ms allow about two seconds of real time. An answer that arrives
        // later is missed, and the assertion sees the earlier state.
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    /**
     * The cast fails unless MainFragment is the nav host's current primary fragment.
     */
    private fun home(screen: MainActivity) =
        (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MainFragment

    /** The launcher's main screen, with the stand-in's server list and protocol parameters loaded. */
    private fun start(): MainActivity {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitAnswers()
        return screen
    }

    private fun click(screen: MainActivity, id: Int) {
        screen.findViewById<View>(id).performClick()
        awaitAnswers()
    }

    /** Presses the button of the open confirmation that reads label. */
    private fun answer(label: Int) {
        // getLatestDialog returns the most recent dialog, so this must run right after the click
        // that opened the confirmation.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        find(dialog.window!!.decorView, app.getString(label))!!.performClick()
        awaitAnswers()
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null.
     * Buttons are TextViews, so this finds them too.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun connectAsksForTheVpnConsentFirstAndConnectsOnceGranted() {
        val consent = Intent("android.net.VpnService.CONSENT")
        // A non-null intent makes the app treat consent as not yet given, so connecting has to ask
        // for it.
        ShadowVpnService.setPrepareResult(consent)
        val screen = start()
        click(screen, R.id.home_connect_button)
        // The prompt explains the consent; nothing connects before it is given.
        val prompt = home(screen).childFragmentManager.findFragmentByTag("VpnPromptDialog") as DialogFragment
        assertEquals(VpnConnectionState.DISCONNECTED, screen.viewModel.connectionState.value)
        prompt.requireView().findViewById<View>(R.id.vpn_prompt_continue).performClick()
        awaitAnswers()
        // This is the activity the screen launched for a result, and it should carry the consent
        // intent's action.
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(consent.action, asked.intent.action)
        // Clearing the result before RESULT_OK arrives means any prepare call made after the grant
        // finds consent already held.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, Intent())
        awaitAnswers()
        assertEquals(VpnConnectionState.CONNECTED, screen.viewModel.connectionState.value)
    }

    @Test
    fun disconnectAsksFirstAndCancelKeepsTheConnection() {
        val screen = start()
        click(screen, R.id.home_connect_button)
        assertEquals(VpnConnectionState.CONNECTED, screen.viewModel.connectionState.value)
        click(screen, R.id.home_disconnect_button)
        // Answering no first and yes second shows that cancelling keeps CONNECTED and that only
        // yes disconnects.
        answer(R.string.dialog_confirm_no)
        assertEquals(VpnConnectionState.CONNECTED, screen.viewModel.connectionState.value)
        click(screen, R.id.home_disconnect_button)
        answer(R.string.dialog_confirm_yes)
        assertEquals(VpnConnectionState.DISCONNECTED, screen.viewModel.connectionState.value)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.home_connect_button).visibility)
    }

    @Test
    fun theStatusTogglesTheConnection() {
        val screen = start()
        // Connecting from the status text needs no confirmation, but disconnecting from it does,
        // as the answer below shows.
        click(screen, R.id.home_status_text)
        assertEquals(VpnConnectionState.CONNECTED, screen.viewModel.connectionState.value)
        click(screen, R.id.home_status_text)
        answer(R.string.dialog_confirm_yes)
        assertEquals(VpnConnectionState.DISCONNECTED, screen.viewModel.connectionState.value)
    }

    @Test
    fun aServerWithNoAddressIsNotAvailable() {
        val screen = start()
        // A "*.server" location the server list named, without an address; the stand-in has no spare one.
        val server = Gson().fromJson("""{"hostname":"gone.server","country":"NL"}""", ServerConfig::class.java)
        // Setting the server straight on the view model skips the server list, so connecting gets
        // a server with no address.
        screen.viewModel.setSelectedServer(server)
        click(screen, R.id.home_connect_button)
        assertEquals(VpnConnectionState.DISCONNECTED, screen.viewModel.connectionState.value)
        // The home screen shows the view model's error message.
        val error = ShadowDialog.getLatestDialog()
        assertTrue(error.isShowing)
        assertNotNull(find(error.window!!.decorView, app.getString(R.string.error_server_not_available)))
    }
}
