/*
 * Checks TabSectionMapper round-tripping a MenuFilter through a Bundle, under Robolectric with a
 * plain Application so that Bundle works.
 */
package app.billing.offers

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The tab section travels by name under "tab_section"; a missing bundle, key or unknown name gives ALL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabSectionMapperTest {
    @Test
    fun sectionRoundTripsAndFallsBackToAll() {
        // The enum is stored by its name, so fromBundle reads back the same constant.
        val bundle = TabSectionMapper.toBundle(MenuFilter.PERSONAL)
        assertEquals("PERSONAL", bundle.getString("tab_section"))
        assertEquals(MenuFilter.PERSONAL, TabSectionMapper.fromBundle(bundle))
        // A null bundle, a bundle without the key and a name that matches no constant all give
        // ALL, with nothing thrown.
        assertEquals(MenuFilter.ALL, TabSectionMapper.fromBundle(null))
        assertEquals(MenuFilter.ALL, TabSectionMapper.fromBundle(Bundle()))
        assertEquals(MenuFilter.ALL, TabSectionMapper.fromBundle(Bundle().apply { putString("tab_section", "GONE") }))
    }
}
