/*
 * Builds a WireGuard config from fixed parameters, a server and a key, then reads its AllowedIPs
 * line. With local connections off it must be exactly all IPv4 and IPv6. With them on, the private
 * ranges must fall outside the listed IPv4 ranges and the DNS addresses inside. covers() does the
 * IPv4 prefix arithmetic itself.
 */
package vpn.wireguard

import com.fenlano.app.data.model.VpnProtocol
import com.fenlano.app.data.model.WGStealthLevel
import com.fenlano.app.data.model.response.CryptoIdModel
import com.fenlano.app.data.model.response.ProtocolParams
import com.fenlano.app.data.model.response.ServerConfig
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The peer's AllowedIPs: all traffic, or with local connections allowed all but the private ranges, DNS servers kept inside. */
class ConfigBuilderTest {
    private val params = Gson().fromJson("""{"optm": {"port": 51823, "dns1": "10.64.0.1", "dns2": "10.64.0.2"}}""", ProtocolParams::class.java)
    private val server = Gson().fromJson("""{"hostname": "de1.example.net", "wgPublicKey": "hY8nQ2Lwq3Kf6vGz0S1JmT4rXc5bUe7iOa9pDyN2sWk="}""", ServerConfig::class.java)
    private val key = CryptoIdModel().apply { privatekey = "cGr8YV8mbg7bL4I7Ry5rIGHoiUktK85pcVqqKaX1FFL="; ip = "10.8.0.2/32" }

    /**
     * The sixth ConfigRequest argument is the allowLocal flag; the list comes from splitting the
     * first AllowedIPs line on ", ".
     */
    private fun allowedIps(allowLocal: Boolean): List<String> =
        ConfigBuilder.build(ConfigRequest(VpnProtocol.WIREGUARD, WGStealthLevel.BASIC, key, params, false, allowLocal, false), server)!!
            .lines().first { it.startsWith("AllowedIPs = ") }.removePrefix("AllowedIPs = ").split(", ")

    /** Whether one of the IPv4 ranges holds the address. */
    private fun covers(ranges: List<String>, address: String): Boolean {
        fun bits(ip: String) = ip.split(".").fold(0L) { sum, part -> sum * 256 + part.toLong() }
        // IPv6 ranges contain ':' and are skipped.
        return ranges.filter { ':' !in it }.any {
            val prefix = it.substringAfter('/').toInt()
            bits(address) shr (32 - prefix) == bits(it.substringBefore('/')) shr (32 - prefix)
        }
    }

    @Test
    fun allowingLocalConnectionsLeavesThePrivateRangesOutsideTheTunnel() {
        assertEquals(listOf("0.0.0.0/0", "::/0"), allowedIps(false))
        val local = allowedIps(true)
        for (lan in listOf("192.168.1.20", "10.0.0.5", "172.16.4.1")) assertFalse(lan, covers(local, lan))
        for (outside in listOf("8.8.8.8", "172.32.0.1", "193.0.2.1", "10.64.0.1", "10.64.0.2")) assertTrue(outside, covers(local, outside))
        assertTrue("::/0" in local)
    }
}
