/*
 * Orders ServerConfig entries by country alone, using whatever String comparator is supplied, such
 * as case-insensitive order.
 */
package com.fenlano.app.ui.vm

import com.fenlano.app.data.model.response.ServerConfig

class CountryComparator(private val comparator: Comparator<String>) :
    Comparator<ServerConfig> {
    override fun compare(o1: ServerConfig, o2: ServerConfig): Int {
        return comparator.compare(o1.country, o2.country)
    }
}
