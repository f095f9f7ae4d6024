/*
 * Checks MenuBlocksNavArgs, the directions to the blocks menu, under Robolectric with a plain
 * Application so that Bundle works. The SKU is checked at construction, stored in the arguments
 * bundle and used for equality and hashing.
 */
package app.billing.offers

import android.app.Application
import com.fenlano.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Directions to the blocks menu: the SKU is required, goes into the bundle and decides equality. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuNavArgsTest {
    @Test
    fun skuIsRequiredCarriedAndCompared() {
        // A null SKU throws IllegalArgumentException when the object is constructed, not later
        // when it is navigated.
        assertThrows(IllegalArgumentException::class.java) { MenuBlocksNavArgs(null) }
        val directions = MenuBlocksNavArgs("sku.year")
        // The SKU travels under the key "BUNDLE_SKU", and actionId is the main-to-menu-blocks
        // action.
        assertEquals("sku.year", directions.arguments.getString("BUNDLE_SKU"))
        assertEquals(R.id.action_mainFragment_to_menuBlocksFragment, directions.actionId)
        // Two directions with the same SKU are equal and hash alike; a different SKU makes them
        // unequal.
        assertEquals(MenuBlocksNavArgs("sku.year"), directions)
        assertEquals(MenuBlocksNavArgs("sku.year").hashCode(), directions.hashCode())
        assertNotEquals(MenuBlocksNavArgs("sku.month"), directions)
    }
}
