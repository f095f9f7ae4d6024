package app.auth.remote

import com.fenlano.app.data.model.response.ServersResponseModel

object ServerListLoader {

    /**
     * Every kept server becomes three entries, one per protocol and port pair here, in this order.
     */
    private val defaultPorts = listOf("UDP" to 53, "TCP" to 80, "TCP" to 443)

    private val jsonParser = x4.B_2(A5.q_2(6))
    private val mapAdapter = jsonParser.b<Map<String, Any>>(
        x4.F_2.f(MutableMap::class.java, String::class.java, Any::class.java),
        y4.d_2.a,
        null
    )

    /**
     * Returns three entries per server that passes both filters, so two servers give six entries.
     */
    fun fetchServers(
        json: String,
        extras: Extras,
        lang: String,
        filter: (Map<String, Any>) -> Boolean
    ): List<Map<String, Any>> = try {
        // Falls back to the "en" default when the language has none; if neither exists no server
        // is marked default.
        val defaultHost = extras.defaults[lang] ?: extras.defaults["en"]
        val map = mapAdapter.a(json)!!
        val servers = map["servers"] as List<Map<String, Any>>
        // Servers missing an address or WireGuard public key are dropped before the caller's
        // filter sees them.
        val filtered = servers
            .filter { !(it["address"] as String?).isNullOrBlank() &&
                      !(it["wgpubkey"] as String?).isNullOrBlank() }
            .filter(filter)
        // One entry per server and default port
        val transformed = buildList {
            for (s in filtered) {
                val host = s["address"] as String
                defaultPorts.forEach { (proto, portVal) ->
                    add(extras.client + mapOf(
                        "country" to (s["title"] as String? ?: host),
                        "hostname" to host,
                        "port" to portVal,
                        "protocol" to proto,
                        "flag" to s["flag"],
                        "wgPublicKey" to s["wgpubkey"],
                        "defaultServer" to if (host == defaultHost) "true" else ""
                    ))
                }
            }
        }
        // Any failure in parsing, casting or mapping yields an empty list rather than an
        // exception.
        jsonParser.a(ServersResponseModel::class.java)
            .c(mapOf("servers" to transformed))
            ?.servers ?: emptyList()
    } catch (_: Throwable) { emptyList() }

    /**
     * Returns null when the JSON lacks a "client" map or cannot be parsed; a missing "defaults"
     * becomes an empty map.
     */
    fun parseConfig(json: String): Extras? = try {
        val map = mapAdapter.a(json)!!
        Extras(
            client = map["client"] as Map<String, Any>,
            defaults = (map["defaults"] as Map<String, String>?) ?: emptyMap()
        )
    } catch (_: Throwable) { null }
}
