package app.analytics2

import app.billing.offers.ActionRunner
import app.map.ActionDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The one published VPN state combines WireGuard's and OpenVPN's: CONNECTED over CONNECTING over DISCONNECTED. */
@RunWith(RobolectricTestRunner::class)
class VpnStateHubTest {
    private val hub = VpnStateHub.instance

    @After
    fun bothDown() {
        hub.recomputeState(StateSetter(false))
        hub.recomputeState(ActionDispatcher(19, VpnConnectionState.DISCONNECTED))
    }

    /** Tunnels left by earlier tests in this JVM may report at any time: holding the hub's lock keeps them out. */
    @Test
    fun theStrongerOfBothStatesIsPublished() = synchronized(hub) {
        bothDown()
        assertEquals(VpnConnectionState.DISCONNECTED, VpnStateHub.stateFlow.value)
        // OpenVPN (its status receiver) connecting, WireGuard down.
        hub.recomputeState(ActionDispatcher(19, VpnConnectionState.CONNECTING))
        assertEquals(VpnConnectionState.CONNECTING, VpnStateHub.stateFlow.value)
        // WireGuard up wins over OpenVPN connecting.
        hub.recomputeState(StateSetter(true))
        assertEquals(VpnConnectionState.CONNECTED, VpnStateHub.stateFlow.value)
        // WireGuard connecting again (a new start), OpenVPN connected.
        hub.recomputeState(ActionRunner(5))
        hub.recomputeState(ActionDispatcher(19, VpnConnectionState.CONNECTED))
        assertEquals(VpnConnectionState.CONNECTED, VpnStateHub.stateFlow.value)
        hub.recomputeState(ActionDispatcher(19, VpnConnectionState.DISCONNECTED))
        assertEquals(VpnConnectionState.CONNECTING, VpnStateHub.stateFlow.value)
    }
}
