package vpn.wireguard

import org.junit.Assert.assertEquals
import org.junit.Test

/** Config string helpers: mode 0 drops only empty strings, other modes also drop blank ones; the joiner puts a comma between two parts. */
class ConfigStringHelpersTest {
    @Test
    fun filtersEmptyOrBlankByModeAndJoinsWithComma() {
        val parts = listOf("10.0.0.2/32", "", "  ", "fd00::2/128")
        assertEquals(listOf("10.0.0.2/32", "  ", "fd00::2/128"), parts.filter { NonEmptyPredicate(0).test(it) })
        assertEquals(listOf("10.0.0.2/32", "fd00::2/128"), parts.filter { NonEmptyPredicate(1).test(it) })
        assertEquals("10.0.0.2/32,fd00::2/128", listOf("10.0.0.2/32", "fd00::2/128").reduce { a, b -> CommaJoiner().apply(a, b) })
    }
}
