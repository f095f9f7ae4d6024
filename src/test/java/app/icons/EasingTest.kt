package app.icons

import org.junit.Assert.assertEquals
import org.junit.Test

/** Scene timing: smoothstep is clamped to 0..1 (a step for an empty range), the pulse rises then falls, dial colours take a clamped alpha and each device kind its radius. */
class EasingTest {
    @Test
    fun smoothStepIsClampedAndPulseRisesThenFalls() {
        assertEquals(0f, Easing.smoothStep(-1.0, 0.0, 1.0), 0f)
        assertEquals(0.5f, Easing.smoothStep(0.5, 0.0, 1.0), 1e-6f)
        assertEquals(0.15625f, Easing.smoothStep(0.25, 0.0, 1.0), 1e-6f)
        assertEquals(1f, Easing.smoothStep(2.0, 0.0, 1.0), 0f)
        assertEquals(1f, Easing.smoothStep(1.0, 1.0, 1.0), 0f)
        assertEquals(0f, Easing.smoothStep(0.9, 1.0, 1.0), 0f)
        assertEquals(0f, Easing.pulse(0.0, 1.0), 0f)
        assertEquals(1f, Easing.pulse(1.04, 1.0), 1e-6f)
        assertEquals(0f, Easing.pulse(1.5, 1.0), 0f)
    }

    @Test
    fun dialColoursTakeClampedAlphaAndDevicesTheirRadius() {
        assertEquals(0x80FF0000.toInt(), DialStyles.withAlpha(0xFFFF0000.toInt(), 128 / 255f))
        assertEquals(0xFF00FF00.toInt(), DialStyles.withAlpha(0xFF00FF00.toInt(), 3f))
        assertEquals(0x0000FF, DialStyles.withAlpha(0xFF0000FF.toInt(), -1f))
        assertEquals(listOf(40f, 44f, 35f, 40f, 42f), DeviceType.values().map { DialStyles.radiusFor(it) })
    }
}
