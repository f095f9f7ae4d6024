package app.collections

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Enum entries as a list indexed by ordinal. */
class EnumEntriesListTest {
    enum class Color { RED, GREEN }
    enum class Size { S, M }

    @Test
    fun lookupsGoByOrdinalAndOtherEnumsAreNotMembers() {
        val list = EnumEntriesList(arrayOf<Enum<*>>(Color.RED, Color.GREEN))
        assertEquals(2, list.size)
        assertEquals(Color.GREEN, list[1])
        assertTrue(list.contains(Color.RED))
        assertFalse((list as List<Any>).contains(Size.M))
        assertEquals(1, list.indexOf(Color.GREEN))
        assertEquals(-1, (list as List<Any>).lastIndexOf(Size.S))
        val error = runCatching { list[2] }.exceptionOrNull()
        assertEquals("index: 2, size: 2", error?.message)
    }
}
