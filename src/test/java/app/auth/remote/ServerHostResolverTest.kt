/*
 * Tests ServerHostResolver's static helpers: isIpv4Address, resolveServerHost for dedicated and
 * shared servers, and hasEnoughHostnames. dedicatedIps, hostAliases and overrideEntry are shared
 * static fields, so @After clears what each test sets. server builds a shared ServerConfig from
 * JSON holding only a hostname, or a dedicated one with an optional connect IP.
 */
package app.auth.remote

import app.network.api.GsonHolder
import com.fenlano.app.data.model.response.DedicatedIp
import com.fenlano.app.data.model.response.ServerConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules for the address a server is reached at: IPv4 check, dedicated IPs, aliases, list size. */
class ServerHostResolverTest {
    @After
    fun reset() {
        ServerHostResolver.dedicatedIps = emptyMap<String, String>()
        ServerHostResolver.hostAliases = emptyMap<String, String>()
        ServerHostResolver.overrideEntry = null
    }

    private fun server(host: String, dedicated: String? = null, connect: String? = null): ServerConfig =
        if (dedicated == null) GsonHolder.moshi.adapter(ServerConfig::class.java).fromJson("""{"hostname":"$host"}""")!!
        else ServerConfig.dedicated(dedicated, host, 0, null, null, "k", null, null, null, null, null).withConnectIp(connect)

    @Test
    fun onlyPlainDottedQuadsAreIpv4() {
        // A valid address has exactly four non-empty parts, each made of ASCII digits and within 0
        // to 255.
        assertTrue(ServerHostResolver.isIpv4Address("10.0.255.1"))
        assertFalse(ServerHostResolver.isIpv4Address("10.0.256.1"))
        assertFalse(ServerHostResolver.isIpv4Address("10.0.1"))
        assertFalse(ServerHostResolver.isIpv4Address("1.2.3.\u0664"))
        assertFalse(ServerHostResolver.isIpv4Address("1.2..4"))
    }

    @Test
    fun dedicatedServersPreferTheLoadedIpThenTheConnectIp() {
        ServerHostResolver.loadDedicatedIps(arrayListOf(
            DedicatedIp().apply { hostname = "d1.example"; connectIp = " 192.0.2.7 " },
            DedicatedIp().apply { hostname = "d2.example"; connectIp = "not-an-ip" }))
        // A valid loaded IP for the hostname wins. Otherwise the server's own connect IP is used
        // if it is IPv4, and failing both, the hostname itself comes back.
        assertEquals("192.0.2.7", ServerHostResolver.resolveServerHost(server("d1.example", "1")))
        assertEquals("198.51.100.1", ServerHostResolver.resolveServerHost(server("d2.example", "2", "198.51.100.1")))
        assertEquals("d2.example", ServerHostResolver.resolveServerHost(server("d2.example", "2", "bad")))
    }

    @Test
    fun sharedServersUseTheOverrideThenTheAlias() {
        // A shared server resolves to its alias, and an overrideEntry for the same hostname takes
        // precedence over it. A hostname with neither is returned unchanged.
        ServerHostResolver.hostAliases = mapOf("a.example" to "203.0.113.1")
        assertEquals("203.0.113.1", ServerHostResolver.resolveServerHost(server("a.example")))
        ServerHostResolver.overrideEntry = Pair("a.example", "203.0.113.9")
        assertEquals("203.0.113.9", ServerHostResolver.resolveServerHost(server("a.example")))
        assertEquals("b.example", ServerHostResolver.resolveServerHost(server("b.example")))
    }

    @Test
    fun aListNeedsThirtyDistinctHostnames() {
        // Thirty distinct names pass. Replacing the last one with a second h1 leaves 29 distinct
        // names and fails, so duplicates are not counted.
        val servers = (1..30).map { server("h$it") }
        assertTrue(ServerHostResolver.hasEnoughHostnames(servers))
        assertFalse(ServerHostResolver.hasEnoughHostnames(servers.dropLast(1) + server("h1")))
    }
}
