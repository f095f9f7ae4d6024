package app.billing.offers

import org.junit.Assert.assertEquals
import org.junit.Test

/** Combine steps: servers pair with favourites; an empty first list falls back to the second. */
class ServerFavouritesMergerTest {
    @Test
    fun pairsServersAndFallsBackToTheSecondList() {
        val paired = ServerFavouritesMerger(3, null, 0).invoke(listOf("de"), setOf("fr"), null)
        assertEquals(Pair(listOf("de"), setOf("fr")), paired)
        val pick = ServerFavouritesMerger(3, null, 1)
        assertEquals(listOf("b"), pick.invoke(emptyList<String>(), listOf("b"), null))
        assertEquals(listOf("a"), ServerFavouritesMerger(3, null, 1).invoke(listOf("a"), listOf("b"), null))
    }
}
