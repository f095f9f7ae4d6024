/*
 * Checks ServerListLoader in two steps: parseConfig reads the config extras, and fetchServers
 * turns a JSON server list into entries using those extras, a language and a filter predicate. The
 * second test builds its Extras by hand rather than from parseConfig, so each step is checked on
 * its own.
 */
package app.auth.remote

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Server list parsing: config extras, three entries per usable server, the default by language. */
class ServerListLoaderTest {
    @Test
    fun configNeedsClientMapAndDefaultsMayBeMissing() {
        // parseConfig gives null when there is no "client" map, and also for text that isn't JSON;
        // a missing "defaults" map becomes an empty map, not null.
        val extras = ServerListLoader.parseConfig("""{"client":{"cert":"C"}}""")!!
        assertEquals(mapOf("cert" to "C"), extras.client)
        assertEquals(emptyMap<String, String>(), extras.defaults)
        assertNull(ServerListLoader.parseConfig("""{"defaults":{}}"""))
        assertNull(ServerListLoader.parseConfig("not json"))
    }

    @Test
    fun usableServersBecomeThreeEntriesAndTheLanguageDefaultIsMarked() {
        // The third server has an empty wgpubkey and yields nothing, so two usable servers times
        // three entries gives the six asserted below.
        val json = """{"servers":[
            {"address":"a.example","wgpubkey":"K1","title":"Alpha"},
            {"address":"b.example","wgpubkey":"K2"},
            {"address":"c.example","wgpubkey":""}]}"""
        val extras = Extras(mapOf("cert" to "C"), mapOf("en" to "b.example"))
        // The language "de" has no key in defaults, yet the entries of the server named under "en"
        // are the ones marked "true", as the default_server list shows.
        val servers = ServerListLoader.fetchServers(json, extras, "de") { true }
        assertEquals(6, servers.size)
        assertEquals(listOf("UDP" to 53, "TCP" to 80, "TCP" to 443), servers.take(3).map { it.protocol to it.port })
        // An untitled server shows its address as its country.
        assertEquals("Alpha", servers[0].country)
        assertEquals("b.example", servers[3].country)
        assertEquals("C", servers[0].clientCert)
        assertEquals(listOf("", "", "", "true", "true", "true"), servers.map { it.default_server })
        // The predicate gets each server's fields as a map, so keeping only one address leaves its
        // three entries.
        assertEquals(3, ServerListLoader.fetchServers(json, extras, "en") { it["address"] == "a.example" }.size)
        assertEquals(emptyList<Any>(), ServerListLoader.fetchServers("{}", extras, "en") { true })
    }
}
