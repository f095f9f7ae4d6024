/*
 * Checks that a boot broadcast reconnects the last WireGuard tunnel. Setup stores the signed-in
 * account, its current obfs id, protocol parameters with two obfs blocks, and the last server. It
 * commits all of them before the test sends BOOT_COMPLETED. The test then pumps the main looper
 * until the backend reports the VPN running, and checks both the backend and the shared state
 * flow. Teardown sets any tunnel DOWN.
 */
package com.fenlano.app.utils

import android.content.Context
import android.content.Intent
import app.analytics2.AppPreferences
import app.analytics2.VpnConnectionState
import app.analytics2.VpnStateHub
import com.fenlano.app.FenlaNoApplication
import org.amnezia.awg.backend.Tunnel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.FakeAndroidKeyStore

/** After a boot the system's BOOT_COMPLETED brings the last WireGuard tunnel back up (AlwaysOnVpn). */
@RunWith(RobolectricTestRunner::class)
class AlwaysOnReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The app's config preferences, where the receiver finds the account, its keys and the last
     * server.
     */
    private val prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    @Before
    fun signedInWithALastTunnel() {
        // The stand-in's alice with her keys, the protocol parameters and the server she last used (seed.json).
        val obfsId = """{"id":201,"ip":"10.96.12.7/32","privatekey":"YwYIuUBpAD3COfETviN3d6vQvD9zUXq+Oby4r0e+zSE="}"""
        val params = """{"obfs":{"port":51821,"jc":4,"jmin":40,"jmax":70,"s1":52,"s2":121,"h1":398434688,"h2":951275611,"h3":1427421517,"h4":1507776479,"dns1":"10.96.0.1","dns2":"10.96.0.2","psk":"y4DAYAr7ptw77BSHDUrCXVyHCI6G8hiygBM7dpoelFQ="},""" +
            """"obfs2":{"port":51822,"jc":6,"jmin":48,"jmax":640,"s1":33,"s2":87,"s3":24,"s4":19,"h1":"391670772","h2":"924972078","h3":"1575968768","h4":"1583352157","dns1":"10.96.0.1","dns2":"10.96.0.2","psk":"xl+P1nhViSo2DX1JUGx5qnwldMNXOgoFKfp18MPSBU8="},"pq":false}"""
        val server = """{"hostname":"ams-01.vpn.example","country":"NL","port":51820,"wgPublicKey":"Hq0nZbN0dVq7oUUH7QhTUe3QWmFv8sPz1A3bsD4cKkE="}"""
        // Registered before the password is stored, because storing it needs an AndroidKeyStore
        // provider.
        FakeAndroidKeyStore.install()
        AppPreferences(app).setUserPassword("Lantern-Quay-52")
        // commit writes synchronously, so everything the reconnect reads is saved before the
        // broadcast.
        prefs.edit().putString("PREF_KEY_USER_NAME", "alice").putString("PREF_KEY_OBFSIDS", "[$obfsId]").putString("PREF_KEY_CURRENT_OBFSID", obfsId)
            .putString("PREF_KEY_PROTOCOL_PARAMS", params).putString("PREF_KEY_DEFAULT_SERVER_JSON", server).commit()
    }

    @After
    fun tunnelDown() {
        val backend = FenlaNoApplication.get().getWireguardBackend()
        // Only if a tunnel exists; setting it DOWN keeps this test's connection from outlasting
        // the test.
        backend.tunnel?.let { backend.setTunnelState(it, Tunnel.State.DOWN, null) }
    }

    @Test
    fun bootBringsTheLastTunnelBackUp() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // The reconnect runs on an IO thread; the main looper delivers the broadcast and what the tunnel posts.
        repeat(30) {
            ShadowLooper.idleMainLooper()
            // Sleeps only while the VPN is down, so the loop waits about three seconds at most.
            if (!FenlaNoApplication.get().getWireguardBackend().isVpnRunning()) Thread.sleep(100)
        }
        assertTrue(FenlaNoApplication.get().getWireguardBackend().isVpnRunning())
        // The backend running and the published state are checked separately; both must agree.
        assertEquals(VpnConnectionState.CONNECTED, VpnStateHub.stateFlow.value)
    }
}
