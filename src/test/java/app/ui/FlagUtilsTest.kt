/*
 * Checks FlagUtils: finding a flag drawable from an icon URL's slug, caching the misses, and
 * building a flag URL from an explicit URL or a country code, with the host taken from the
 * app.flags.host property when it is set.
 */
package app.ui

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** How a flag is found: a bundled drawable by slug, else the URL built from the country code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlagUtilsTest {
    @After
    fun clearHost() {
        // Clearing the property after each test brings back the default host for the other tests.
        System.clearProperty("app.flags.host")
    }

    @Test
    fun missingDrawableFallsBackToTheIconAndIsCachedAsZero() {
        val context = RuntimeEnvironment.getApplication()
        // The file name en-GB becomes the slug flag_en_gb, lowercased with the hyphen turned into
        // an underscore.
        val icon = "https://x/flags/en-GB.png?v=2"
        assertEquals(icon, FlagUtils.getFlagResource(context, icon))
        // A miss is cached as 0, so the same slug is not looked up again.
        assertEquals(0, FlagUtils.flagCache["flag_en_gb"])
        assertNull(FlagUtils.getFlagResource(context, null))
    }

    @Test
    fun explicitUrlWinsThenOverrideTableThenEnglishCountryName() {
        assertEquals("https://a/b.png", FlagUtils.getFlagUrl("https://a/b.png", "GB"))
        // A blank URL is ignored, and the padded code " uk " is trimmed and matched
        // case-insensitively to United_Kingdom.
        assertEquals("https://cdn.example/flags/m/United_Kingdom.png", FlagUtils.getFlagUrl(" ", " uk "))
        // Spaces in the country name become underscores.
        assertEquals("https://cdn.example/flags/m/Trinidad_and_Tobago.png", FlagUtils.getFlagUrl(null, "tt"))
        // A three-character code yields no URL.
        assertNull(FlagUtils.getFlagUrl(null, "XK1"))
        assertNull(FlagUtils.getFlagUrl(null, "A1"))
        // With neither a URL nor a code there is no result, not an empty string.
        assertNull(FlagUtils.getFlagUrl(null, null))
    }

    @Test
    fun flagHostComesFromTheSetting() {
        System.setProperty("app.flags.host", "127.0.0.1:8080")
        // The property's host and port replace the default host, and https is kept.
        assertEquals("https://127.0.0.1:8080/flags/m/Germany.png", FlagUtils.getFlagUrl(null, "DE"))
    }
}
