/*
 * Draws with the story painter on small in-memory bitmaps and reads pixels back. Native graphics
 * mode renders real pixels, so alpha handling can be checked by value.
 */
package app.icons

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The story painter: its fonts and icons resolve, shapes fade by the clamped alpha and a zero alpha draws nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BoardRendererTest {
    private val painter = BoardRenderer(RuntimeEnvironment.getApplication(), ThemeColors(false))

    @Test
    fun fontsAndIconsResolveAndIconsAreCachedPerId() {
        assertNotNull(painter.primaryTypeface)
        assertNotNull(painter.secondaryTypeface)
        // assertSame needs the very same instance from the second load, not merely an equal one.
        assertSame(painter.loadDrawable(2131231399), painter.loadDrawable(2131231399))
        // This call only has to complete without throwing; nothing is read back.
        painter.drawTwoIcons(Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)), 20f, 20f, 30f, 1f)
    }

    @Test
    fun shapesFadeByTheClampedAlphaAndZeroDrawsNothing() {
        val bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // With alpha 0 the pixel stays 0, fully transparent.
        painter.fillRoundRect(canvas, 10f, 10f, 20f, 20f, 0f, Color.RED, 0f)
        assertEquals(0, bitmap.getPixel(10, 10))
        // Alpha 3 is clamped to 1, so the pixel is opaque red.
        painter.fillRoundRect(canvas, 10f, 10f, 20f, 20f, 0f, Color.RED, 3f)
        assertEquals(Color.RED, bitmap.getPixel(10, 10))
        // Clears the bitmap so the circle's alpha is read on its own.
        bitmap.eraseColor(0)
        painter.fillCircle(canvas, 10f, 10f, 10f, Color.BLUE, 0.5f)
        // 0.5 × 255 = 127.5, and the pixel's alpha reads 127.
        assertEquals(127, Color.alpha(bitmap.getPixel(10, 10)))
    }
}
