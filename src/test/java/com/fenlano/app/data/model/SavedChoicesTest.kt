package com.fenlano.app.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Locale

/**
 * Saved values read back leniently: only "BASIC" restores the basic stealth level, and breach
 * dates that do not parse give null or come back as they were.
 */
class SavedChoicesTest {
    @Test
    fun onlyBasicIsRestoredAsBasic() {
        assertEquals(WGStealthLevel.BASIC, WGStealthLevel.fromSaved("BASIC"))
        assertEquals(WGStealthLevel.MAX, WGStealthLevel.fromSaved("HIGH"))
        assertEquals(WGStealthLevel.MAX, WGStealthLevel.fromSaved(null))
        assertEquals(listOf("OpenVPN", "WireGuard"), VpnProtocol.displayNames())
    }

    @Test
    fun breachDatesParseLeniently() {
        assertEquals(1577934245L, BreachDates.INSTANCE.instant("2020-01-02T03:04:05Z")!!.epochSecond)
        assertNull(BreachDates.INSTANCE.instant(""))
        assertNull(BreachDates.INSTANCE.instant("2020-01-02"))
        assertEquals("soon", BreachDates.INSTANCE.longDay("soon", Locale.US))
        assertEquals("Jan 2, 2020", BreachDates.INSTANCE.longDay("2020-01-02", Locale.US))
    }
}
