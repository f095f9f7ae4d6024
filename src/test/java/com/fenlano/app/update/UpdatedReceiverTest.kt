/*
 * Checks what happens when the app's package has been replaced after a self-install. Setup stores
 * a signed-in account, the protocol parameters and its last server, and writes the update markers
 * that say a version was being installed while connected. It also grants VPN consent in advance.
 * The test sends MY_PACKAGE_REPLACED and pumps the looper until the tunnel runs. It then expects a
 * single notification, a connected state and the version marker reset. Teardown brings the tunnel
 * down so it does not carry into other tests.
 */
package com.fenlano.app.update

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.text.BidiFormatter
import app.analytics2.AppPreferences
import app.analytics2.VpnConnectionState
import app.analytics2.VpnStateHub
import com.fenlano.app.FenlaNoApplication
import com.fenlano.app.R
import org.amnezia.awg.backend.Tunnel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import testing.FakeAndroidKeyStore

/** After the app replaced itself with the release it installed: the "updated" notice, and the tunnel back up if it was. */
@RunWith(RobolectricTestRunner::class)
class UpdatedReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The preferences file that holds the update markers the receiver reads and resets.
     */
    private val updates = app.getSharedPreferences("direct_updates", Context.MODE_PRIVATE)

    @Before
    fun installedWhileConnected() {
        // The stand-in's alice with her keys, the protocol parameters and the server she last used (seed.json).
        val obfsId = """{"id":201,"ip":"10.96.12.7/32","privatekey":"YwYIuUBpAD3COfETviN3d6vQvD9zUXq+Oby4r0e+zSE="}"""
        val params = """{"obfs":{"port":51821,"jc":4,"jmin":40,"jmax":70,"s1":52,"s2":121,"h1":398434688,"h2":951275611,"h3":1427421517,"h4":1507776479,"dns1":"10.96.0.1","dns2":"10.96.0.2","psk":"y4DAYAr7ptw77BSHDUrCXVyHCI6G8hiygBM7dpoelFQ="},"pq":false}"""
        val server = """{"hostname":"ams-01.vpn.example","country":"Netherlands","port":80,"wgPublicKey":"Hq0nZbN0dVq7oUUH7QhTUe3QWmFv8sPz1A3bsD4cKkE="}"""
        // Registered before the password is stored, because storing it needs an AndroidKeyStore
        // provider.
        FakeAndroidKeyStore.install()
        AppPreferences(app).setUserPassword("Lantern-Quay-52")
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_NAME", "alice")
            .putString("PREF_KEY_OBFSIDS", "[$obfsId]").putString("PREF_KEY_CURRENT_OBFSID", obfsId)
            .putString("PREF_KEY_PROTOCOL_PARAMS", params).putString("PREF_KEY_DEFAULT_SERVER_JSON", server).commit()
        // What the app recorded before handing this release (106) to the installer while its tunnel was up.
        updates.edit().putLong("installing_version_code", 106L).putBoolean("reconnect_after_update", true).commit()
        // A null prepare result means VpnService.prepare asks for no consent, so the tunnel can
        // start without a prompt.
        ShadowVpnService.setPrepareResult(null)
    }

    @After
    fun tunnelDown() {
        val backend = FenlaNoApplication.get().getWireguardBackend()
        // Only if a tunnel exists; setting it DOWN keeps this test's connection from outlasting
        // the test.
        backend.tunnel?.let { backend.setTunnelState(it, Tunnel.State.DOWN, null) }
    }

    @Test
    fun theReplacedPackageTellsOfTheUpdateAndReconnects() {
        // setPackage limits delivery to the app's own receivers.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        // At most 30 rounds; sleeps happen only while the VPN is down, so the wait is at most
        // about three seconds, and once connected the looper just drains.
        repeat(30) {
            ShadowLooper.idleMainLooper()
            if (!FenlaNoApplication.get().getWireguardBackend().isVpnRunning()) Thread.sleep(100)
        }
        // single() fails if the receiver posted no notification or more than one.
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The expected title is built as the app would build it, with the version string wrapped
        // for bidirectional text.
        val version = BidiFormatter.getInstance().unicodeWrap("3.11.1")
        assertEquals(app.getString(R.string.direct_update_done_title, version), shadowOf(notice).contentTitle.toString())
        assertTrue(FenlaNoApplication.get().getWireguardBackend().isVpnRunning())
        assertEquals(VpnConnectionState.CONNECTED, VpnStateHub.stateFlow.value)
        // The markers are used once.
        assertEquals(0L, updates.getLong("installing_version_code", -1L))
    }
}
