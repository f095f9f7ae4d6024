/*
 * Turns a JSON server list into ServerConfig objects through one shared Moshi map adapter. Servers
 * without an address or wgpubkey, or rejected by the caller's filter, are dropped. Each remaining
 * server expands into one entry per default protocol and port pair. parseConfig supplies the
 * Extras that fetchServers merges into every entry. Any parse or cast failure gives an empty list
 * or null instead of an exception.
 */
package app.auth.remote

import com.fenlano.app.data.model.response.ServerConfig
import com.fenlano.app.data.model.response.ServersResponseModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

object ServerListLoader {

    /**
     * Each server yields one entry per pair, so 4 servers give 12 configs.
     */
    private val defaultPorts = listOf("UDP" to 53, "TCP" to 80, "TCP" to 443)

    val jsonParser = Moshi.Builder().build()
    val mapAdapter = jsonParser.adapter<Map<String, Any>>(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java),
        Util.NO_ANNOTATIONS,
        null
    )

    fun fetchServers(
        json: String,
        extras: Extras,
        lang: String,
        filter: (Map<String, Any>) -> Boolean
    ): List<ServerConfig> = try {
        // Falls back to the "en" default when lang has none. If neither exists, defaultHost is
        // null and no server is marked as default.
        val defaultHost = extras.defaults[lang] ?: extras.defaults["en"]
        val map = mapAdapter.fromJson(json)!!
        val servers = map["servers"] as List<Map<String, Any>>
        val filtered = servers
            .filter { !(it["address"] as String?).isNullOrBlank() &&
                      !(it["wgpubkey"] as String?).isNullOrBlank() }
            .filter(filter)
        // One entry per server and default port
        val transformed = buildList {
            for (s in filtered) {
                val host = s["address"] as String
                // Because the right side of + wins, these keys replace any same-named keys from
                // extras.client.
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
        // The merged maps are converted straight into the model with fromJsonValue, so no JSON
        // text is written again. A null result becomes an empty list.
        jsonParser.adapter(ServersResponseModel::class.java)
            .fromJsonValue(mapOf("servers" to transformed))
            ?.servers ?: emptyList()
    } catch (_: Throwable) { emptyList() }

    /**
     * A missing "client" map makes the non-null cast throw, so null is returned. A missing
     * "defaults" map becomes empty.
     */
    fun parseConfig(json: String): Extras? = try {
        val map = mapAdapter.fromJson(json)!!
        Extras(
            client = map["client"] as Map<String, Any>,
            defaults = (map["defaults"] as Map<String, String>?) ?: emptyMap()
        )
    } catch (_: Throwable) { null }
}
