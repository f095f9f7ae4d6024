/*
 * Builds one emitted server list: fresh configs or, if that list is empty, cached ones, kept by
 * port and country query, sorted by country, flagged as favourites and wrapped as items.
 */
package com.fenlano.app.ui.vm

import com.fenlano.app.data.model.FavouriteServer
import com.fenlano.app.data.model.response.ServerConfig
import items.ServerItem
import items.ServerItemComparator
import kotlinx.coroutines.flow.FlowCollector
import util.PortOption

private suspend fun FlowCollector<List<ServerItem>>.filterServers(
    servers: List<ServerConfig>,
    cached: List<ServerConfig>,
    settings: PortOption,
    favourites: List<FavouriteServer>,
    query: String
) {
    val filtered = servers
        .let { source -> source.ifEmpty { cached } }
        .filter { it.port == settings.port }
        .filter { it.country.contains(query, ignoreCase = true) }
        .sortedWith(CountryComparator(String.CASE_INSENSITIVE_ORDER))
        .map { config ->
            config.isFavourite = favourites.any { fav -> fav.matches(config) }
            ServerItem(config)
        }

    if (query.isNotBlank()) {
        emit(filtered)
        return
    }

    // Without a search query, favourites are placed in front of the full list
    val favoriteItems = filtered.filter { it.server.isFavourite }
    if (favoriteItems.isNotEmpty()) {
        // With A a favourite and B not, the result is [A, A, B]: favourites are repeated at the
        // front.
        emit(favoriteItems.sortedWith(ServerItemComparator) + filtered)
    } else {
        emit(filtered)
    }
}
