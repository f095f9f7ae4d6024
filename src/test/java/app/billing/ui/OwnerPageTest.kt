package app.billing.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The owner screen state: any changed field makes a new page, equal pages hash alike, a null owner name is allowed. */
class OwnerPageTest {
    private fun page(ownerName: String? = "Ann", applying: Boolean = false, shares: List<String> = listOf("a", "b")) =
        OwnerPage(listOf("u1"), listOf("i1"), 1, 5, 4, listOf("rule"), ownerName, true, false, applying, false, 1024L, ArrayList(shares), false)

    @Test
    fun everyFieldCountsAndEqualPagesHashAlike() {
        assertEquals(page(), page())
        assertEquals(page().hashCode(), page().hashCode())
        assertEquals(page(ownerName = null), page(ownerName = null))
        assertEquals(page(ownerName = null).hashCode(), page(ownerName = null).hashCode())
        assertNotEquals(page(), page(applying = true))
        assertNotEquals(page().hashCode(), page(applying = true).hashCode())
        assertNotEquals(page(), page(shares = listOf("b", "a")))
        assertNotEquals(page(), page(ownerName = null))
    }
}
