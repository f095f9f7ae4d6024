package app.version

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** A library name and version pair: equality, hash and text. */
class LibraryVersionTest {
    @Test
    fun nameAndVersionDecideEqualityAndText() {
        val core = LibraryVersion("core", "1.2")
        assertEquals(core, LibraryVersion("core", "1.2"))
        assertEquals(core.hashCode(), LibraryVersion("core", "1.2").hashCode())
        assertNotEquals(core, LibraryVersion("1.2", "core"))
        assertEquals("LibraryVersion{libraryName=core, version=1.2}", core.toString())
        assertEquals("Null version", runCatching { LibraryVersion("core", null) }.exceptionOrNull()?.message)
    }
}
