package app.billing.offers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The prompt's play state compares by value: NaN equals NaN, 0 and -0 differ, a null tap counts. */
class VpnPromptPlayTest {
    @Test
    fun comparesByValue() {
        assertEquals(VpnPromptPlay(0.5f, null), VpnPromptPlay(0.5f, null))
        assertEquals(VpnPromptPlay(Float.NaN, 1f), VpnPromptPlay(Float.NaN, 1f))
        assertEquals(VpnPromptPlay(Float.NaN, 1f).hashCode(), VpnPromptPlay(Float.NaN, 1f).hashCode())
        assertNotEquals(VpnPromptPlay(0f, 1f), VpnPromptPlay(-0f, 1f))
        assertNotEquals(VpnPromptPlay(0f, 1f), VpnPromptPlay.DEFAULT)
    }
}
