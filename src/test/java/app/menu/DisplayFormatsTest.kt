/*
 * Checks DisplayFormats on fixed inputs: byte counts shown with decimal units in a given locale,
 * and durations shown as clock text.
 */
package app.menu

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

/** Sizes use decimal units with one decimal below 100; durations and sizes clamp negatives to zero. */
class DisplayFormatsTest {
    @Test
    fun bytesUseDecimalUnits() {
        // 999,499 bytes is 999.499 KB; that is not below 100, so it rounds to a whole 999.
        assertEquals("999 KB", DisplayFormats.formatBytes(999_499, Locale.US))
        // 2,500,000 bytes is 2.5 MB; that is below 100, so one decimal is kept.
        assertEquals("2.5 MB", DisplayFormats.formatBytes(2_500_000, Locale.US))
        // 512.6 MB is at least 100, so it rounds up to a whole 513.
        assertEquals("513 MB", DisplayFormats.formatBytes(512_600_000, Locale.US))
        assertEquals("3.2 GB", DisplayFormats.formatBytes(3_200_000_000, Locale.US))
        // A negative count is clamped to 0 before formatting.
        assertEquals("0 KB", DisplayFormats.formatBytes(-5, Locale.US))
    }

    @Test
    fun durationsShowHoursOnlyWhenThereAreAny() {
        // 3725 s is 1 h, 2 min and 5 s; minutes and seconds are padded to two digits once hours
        // are shown.
        assertEquals("1:02:05", DisplayFormats.formatDuration(3725))
        assertEquals("2:05", DisplayFormats.formatDuration(125))
        assertEquals("0:00", DisplayFormats.formatDuration(-1))
    }
}
