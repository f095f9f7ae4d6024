package com.fenlano.app.ui.main

import org.junit.Assert.assertEquals
import org.junit.Test

/** withAlpha scales the colour's own alpha by a factor kept within 0..1 and keeps the RGB channels. */
class VpnPromptPreviewViewTest {
    @Test
    fun alphaIsScaledAndClamped() {
        assertEquals(0xB7123456.toInt(), VpnPromptPreviewView.withAlpha(0xFF123456.toInt(), 0.72f))
        assertEquals(0xFF123456.toInt(), VpnPromptPreviewView.withAlpha(0xFF123456.toInt(), 2f))
        assertEquals(0x00123456, VpnPromptPreviewView.withAlpha(0xFF123456.toInt(), -1f))
        assertEquals(0x40123456, VpnPromptPreviewView.withAlpha(0x80123456.toInt(), 0.5f))
    }
}
