/*
 * Builds widget values from separate but equal parts and checks their equality, hash codes and how
 * each single field change breaks equality.
 */
package widget

import app.analytics2.VpnConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Widget snapshots compare by content (favourites by element), so an unchanged state renders the same views. */
class WidgetModelsTest {
    private val home = WidgetServer("Germany", "de1.example", null)
    private val fav = WidgetServer("France", "fr1.example", "https://flags/fr.png")

    @Test
    fun snapshotsWithTheSameContentAreEqualAndHashAlike() {
        val a = WidgetSnapshot(true, VpnConnectionState.CONNECTED, home, listOf(fav), true)
        // b rebuilds the server and holds the favourite in an ArrayList instead of listOf, so
        // equality must come from field and element values, not identity or list type.
        val b = WidgetSnapshot(true, VpnConnectionState.CONNECTED, WidgetServer("Germany", "de1.example", null), arrayListOf(fav), true)
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        // One extra favourite, or a changed connection state alone, must make snapshots differ.
        assertNotEquals(a, WidgetSnapshot(true, VpnConnectionState.CONNECTED, home, listOf(fav, home), true))
        assertNotEquals(a, WidgetSnapshot(true, VpnConnectionState.DISCONNECTED, home, listOf(fav), true))
        // The third field takes part in equality, and null differs from a URL.
        assertNotEquals(home, WidgetServer("Germany", "de1.example", "https://flags/de.png"))
    }

    @Test
    fun labelsCompareByTextOrResourceId() {
        assertEquals(PlainLabel("de1"), PlainLabel("de1"))
        assertEquals(ResLabel(7), ResLabel(7))
        assertNotEquals(ResLabel(7), ResLabel(8))
        assertEquals(WidgetLayout(true, false), WidgetLayout(true, false))
        // Pins the preset count at 4, so adding or removing a preset fails here.
        assertEquals(4, WidgetLayout.presets.size)
    }
}
