package app.icons

import org.junit.Assert.assertEquals
import org.junit.Test

/** The story palette: the shadow is the primary colour at 85 % (dark) or 75 % (light) opacity. */
class ThemeColorsTest {
    @Test
    fun shadowIsThePrimaryColourAtReducedOpacity() {
        val dark = ThemeColors(true)
        val light = ThemeColors(false)
        assertEquals(0xD8FFFFFF.toInt(), dark.shadowColor)
        assertEquals(0xBF000000.toInt() or (light.primaryColor and 0xFFFFFF), light.shadowColor)
    }
}
