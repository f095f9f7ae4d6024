package app.openvpn

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics2.AppPreferences
import app.analytics2.VpnConnectionState
import app.network.api.ApiServiceFactory
import com.fenlano.app.R
import com.fenlano.app.ui.main.MainActivity
import de.blinkt.openvpn.core.OpenVPNService
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore

/**
 * A signed-in account on OpenVPN: the home button starts the OpenVPN service (the stand-in), whose
 * status broadcasts reach the screen through OpenVpnStatusReceiver and VpnStateHub.
 */
@RunWith(RobolectricTestRunner::class)
class OpenVpnConnectTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
    private lateinit var api: ApiServer
    private var openVpnService: ServiceController<OpenVPNService>? = null

    @Before
    fun signedInOnOpenVpn() {
        FakeAndroidKeyStore.install()
        AppPreferences(app).setUserPassword("Lantern-Quay-52")
        prefs.edit().putString("PREF_KEY_USER_NAME", "alice").putString("PREF_KEY_CURRENT_PROTOCOL", "OPENVPN").commit()
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
        // The VPN consent is given (Robolectric's default asks for it).
        ShadowVpnService.setPrepareResult(null)
    }

    @After
    fun stopApi() = api.stop()

    /** Runs the main looper while answers come back on OkHttp's threads. */
    private fun awaitAnswers() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(100)
    }

    /** Lets the service's status steps (OpenVPNService.STEP_MS apart) and their broadcasts run. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4 * OpenVPNService.STEP_MS))

    /**
     * Does what the system does with the intent the connector sent: hands it to the OpenVPN service
     * and lists the service among the running ones while it has not stopped itself.
     */
    private fun deliverToService() {
        val intent = shadowOf(app).nextStartedService
        assertEquals(OpenVPNService::class.java.name, intent.component!!.className)
        val controller = openVpnService ?: Robolectric.buildService(OpenVPNService::class.java, intent).create().also { openVpnService = it }
        controller.withIntent(intent).startCommand(0, 1)
        val running = if (shadowOf(controller.get()).isStoppedBySelf) emptyList() else listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, OpenVPNService::class.java)
        })
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(running)
    }

    private fun launch(): MainActivity {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitAnswers()
        screen.findViewById<View>(R.id.home_connect_button).performClick()
        assertEquals(VpnConnectionState.CONNECTING, screen.viewModel.connectionState.value)
        deliverToService()
        return screen
    }

    @Test
    fun theConnectButtonConnectsOverOpenVpnAndDisconnects() {
        val screen = launch()
        settle()
        assertEquals(VpnConnectionState.CONNECTED, screen.viewModel.connectionState.value)
        assertEquals(app.getString(R.string.home_status_connected), screen.findViewById<TextView>(R.id.home_status_text).text)
        // The disconnect button asks first; its "Yes" disconnects.
        screen.findViewById<View>(R.id.home_disconnect_button).performClick()
        ShadowLooper.idleMainLooper()
        val yes = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(yes, app.getString(R.string.dialog_confirm_yes), View.FIND_VIEWS_WITH_TEXT)
        yes.single().performClick()
        deliverToService()
        settle()
        assertEquals(VpnConnectionState.DISCONNECTED, screen.viewModel.connectionState.value)
    }

    /** The OpenVPN server turns the credentials down while the service connects. */
    @Test
    fun aFailedSignInOnTheServerEndsTheConnection() {
        val screen = launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(OpenVPNService.STEP_MS))
        app.sendBroadcast(Intent(OpenVPNService.STATUS_ACTION).setPackage(app.packageName)
            .putExtra("status", "LEVEL_AUTH_FAILED").putExtra("detailstatus", "AUTH_FAILED"))
        ShadowLooper.idleMainLooper()
        assertEquals(VpnConnectionState.DISCONNECTED, screen.viewModel.connectionState.value)
    }
}
