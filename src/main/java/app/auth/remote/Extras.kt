/*
 * Holds client fields and per-language default hosts, both parsed by ServerListLoader.parseConfig.
 */
package app.auth.remote

data class Extras(
    val client: Map<String, Any>,
    val defaults: Map<String, String>
)
