/*
 * Checks how MenuBlocksFragmentArgs.fromBundle reads its one string argument from a Bundle.
 */
package app.menu

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The BUNDLE_SKU argument: read as given, "" when absent, a present null is rejected. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuBlocksFragmentArgsTest {
    @Test
    fun skuDefaultsToEmptyAndRejectsNull() {
        val given = Bundle().apply { putString("BUNDLE_SKU", "ultra_monthly") }
        assertEquals("ultra_monthly", MenuBlocksFragmentArgs.fromBundle(given).sku)
        // An empty Bundle has no key at all, so the default is used.
        assertEquals("", MenuBlocksFragmentArgs.fromBundle(Bundle()).sku)
        // putString with a null value still stores the key, so the argument counts as present with
        // a null value.
        val nullSku = Bundle().apply { putString("BUNDLE_SKU", null) }
        assertThrows(IllegalArgumentException::class.java) { MenuBlocksFragmentArgs.fromBundle(nullSku) }
    }
}
