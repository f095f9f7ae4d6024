/*
 * Draws the backup scene at three times into fresh bitmaps with the dark palette and checks that
 * one fixed pixel is painted each time.
 */
package app.icons

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The backup story scene: its three state icons resolve and draw at every stage, and the third state starts at 2.6 s. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextSceneTest {
    @Test
    fun drawsEachStateAndThirdStartsAt2_6() {
        val scene = TextScene("Off", "Rotating", "Backed up")
        assertEquals(2.6, scene.getScale()!!, 0.0)
        val painter = BoardRenderer(RuntimeEnvironment.getApplication(), ThemeColors(true))
        // 3.0 lies past the 2.6 start of the third state; the other two times come before it.
        for (time in listOf(0.0, 1.5, 3.0)) {
            // A new bitmap for each time means paint from an earlier frame cannot satisfy the
            // check.
            val bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)
            scene.draw(Canvas(bitmap), time, BoardState(400f, 800f, null, null, 12), painter, false)
            // The pixel only needs to be not fully transparent black, not any particular colour.
            assertNotEquals(0, bitmap.getPixel(200, 296))
        }
    }
}
