package app.billing.ui

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

/** Byte counts are shown in decimal units, with one decimal only from MB up and below 100. */
class FormatUtilsTest {
    @Test
    fun bytesUseDecimalUnitsAndOneDecimalFromMegabytes() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.US)
        assertEquals("0 bytes", FormatUtils.formatBytes(-5))
        assertEquals("999 bytes", FormatUtils.formatBytes(999))
        assertEquals("1000 KB", FormatUtils.formatBytes(999_999))
        assertEquals("3.2 GB", FormatUtils.formatBytes(3_200_000_000))
        assertEquals("150 MB", FormatUtils.formatBytes(150_000_000))
        Locale.setDefault(saved)
    }
}
