package app.connection2

import app.analytics2.VpnConnectionState
import com.fenlano.app.data.model.response.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** The combine steps that compare the chosen server with the connected one and pick the first config. */
class ServerConfigChangeTest {
    private val cont = Continuation<Any?>(EmptyCoroutineContext) {}

    private fun server(id: String?, host: String) =
        ServerConfig.dedicated(id, host, 51820, "Title", "xx", "key", "10.0.0.1", null, null, null, "XX")

    private fun step(kind: Int, a: Any?, state: VpnConnectionState, b: Any?) =
        ServerConfigChange(4, null, kind).invoke(a, state, b, cont)

    @Test
    fun changeCountsOnlyWhileNotDisconnectedAndHostOrIdDiffers() {
        val a = server("1", "a.example")
        assertEquals(true, step(0, a, VpnConnectionState.CONNECTED, server("1", "b.example")))
        assertEquals(true, step(0, a, VpnConnectionState.CONNECTING, server("2", "a.example")))
        assertEquals(false, step(0, a, VpnConnectionState.CONNECTED, server("1", "a.example")))
        assertEquals(false, step(0, a, VpnConnectionState.DISCONNECTED, server("1", "b.example")))
        assertEquals(false, step(0, a, VpnConnectionState.CONNECTED, null))
    }

    @Test
    fun shownConfigIsTheConnectedOneUnlessDisconnected() {
        val chosen = server("1", "a.example")
        val connected = server("2", "b.example")
        assertSame(connected, step(1, chosen, VpnConnectionState.CONNECTED, connected))
        assertSame(chosen, step(1, chosen, VpnConnectionState.DISCONNECTED, connected))
        assertSame(chosen, step(1, chosen, VpnConnectionState.CONNECTED, null))
    }

    @Test
    fun firstConfigOnlyWhenEnabled() {
        val first = server("1", "a.example")
        val list = listOf(first, server("2", "b.example"))
        assertSame(first, FirstConfigLambda(3, null).invoke(list, true, cont))
        assertNull(FirstConfigLambda(3, null).invoke(list, false, cont))
        assertNull(FirstConfigLambda(3, null).invoke(emptyList<ServerConfig>(), true, cont))
    }
}
