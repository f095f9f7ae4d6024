/*
 * CountryComparator orders servers by their country field using the string comparator it is given.
 * Here it is case-insensitive, so the lower-case names sort in among the capitalised one.
 */
package com.fenlano.app.ui.vm

import com.fenlano.app.data.model.response.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Test

/** Servers are ordered by their country name with the given string order. */
class CountryComparatorTest {
    private fun server(country: String) =
        ServerConfig.dedicated(null, country, 1194, country, "xx", "key", "10.0.0.1", null, null, null, "XX")

    @Test
    fun ordersByCountry() {
        val sorted = listOf(server("sweden"), server("Austria"), server("japan"))
            .sortedWith(CountryComparator(String.CASE_INSENSITIVE_ORDER))
        assertEquals(listOf("Austria", "japan", "sweden"), sorted.map { it.country })
    }
}
