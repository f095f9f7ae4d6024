/*
 * Builds the location list's rows from fixed server sets and checks their order and which sections
 * appear. One full case puts the personal section first, then the shared section, favourites and
 * all locations. Two reduced cases each change one constructor flag and expect only the plain rows
 * of all locations.
 */
package app.connection2

import app.ui.adapter.ServerListItemConfig
import app.ui.adapter.ServerListItemDedicatedHeader
import app.ui.adapter.ServerListItemDedicatedPending
import app.ui.adapter.ServerListItemSectionTitle
import app.ui.adapter.ServerListItemSharedHeader
import com.fenlano.app.R
import com.fenlano.app.data.model.response.DedicatedIp
import com.fenlano.app.data.model.response.ServerConfig
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the location list's rows follow beyond what its screen tests walk through. */
class ServerSectionsTest {
    /**
     * Parses a minimal JSON through Gson, so only hostname, country and port are set on the
     * server.
     */
    private fun server(hostname: String, country: String) =
        Gson().fromJson("""{"hostname":"$hostname","country":"$country","port":51820}""", ServerConfig::class.java)

    private val none = emptyList<Any>()

    @Test
    fun sharedAndPendingFollowThePersonalServersAndFavouritesDropWhileSearchingOrLocked() {
        // This is the only personal server; together with the one pending IP below, the header
        // counts 2.
        val home = ServerConfig.dedicated("d-1", "ams-01.vpn.example", 51820, "Home office", null, "k", "185.12.40.7", null, null, null, "NL")
        val office = DedicatedIp().apply { id = "d-2"; title = "Office"; status = "pending" }
        val shared = server("fra-02.vpn.example", "Germany")
        val favourite = server("lon-04.vpn.example", "United Kingdom")
        // The favourite is also in the full list, so it shows under both favourites and all
        // locations.
        val all = listOf(server("ams-01.vpn.example", "Netherlands"), favourite)
        val full = ServerSections(listOf(home), listOf(office), true, listOf(favourite), all, false, none, none, listOf(shared), false)
        // The personal section counts its pending IPs too, which come after its servers; the shared section follows.
        assertEquals(
            listOf(
                ServerListItemDedicatedHeader(2, true), ServerListItemConfig(home), ServerListItemDedicatedPending(office),
                ServerListItemSharedHeader.instance, ServerListItemConfig(shared),
                ServerListItemSectionTitle(R.string.servers_favourites), ServerListItemConfig(favourite),
                ServerListItemSectionTitle(R.string.servers_all_locations), ServerListItemConfig(all[0]), ServerListItemConfig(favourite),
            ),
            full.buildAllItems(true),
        )
        // While searching, and for a guest (locked), no favourites; without titles the rows stand alone.
        val rowsOnly = all.map { ServerListItemConfig(it) }
        // Here the sixth constructor argument is true; the next call sets the last argument
        // instead. Both calls drop favourites and section titles.
        assertEquals(rowsOnly, ServerSections(none, none, false, listOf(favourite), all, true, none, none, none, false).buildAllItems(false))
        assertEquals(rowsOnly, ServerSections(none, none, false, listOf(favourite), all, false, none, none, none, true).buildAllItems(false))
    }
}
