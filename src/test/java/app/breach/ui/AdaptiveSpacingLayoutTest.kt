/*
 * Lays out two fake children in a 300 px wide layout with a 20 px gap and reads back their bounds
 * and the layout's vertical flag. This checks both the shared row and full-width stacking.
 */
package app.breach.ui

import android.app.Application
import android.view.View
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Breach card buttons: two children share a row in halves of the width when each fits, else they stack full-width with a gap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdaptiveSpacingLayoutTest {
    /**
     * This fake child takes the parent's size when measured EXACTLY and otherwise reports the
     * given width. Its height is always the given one.
     */
    private fun child(width: Int, height: Int) = object : View(RuntimeEnvironment.getApplication()) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val w = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(widthMeasureSpec) else width
            setMeasuredDimension(w, height)
        }
    }

    private fun layOut(vararg children: View): AdaptiveSpacingLayout {
        val layout = AdaptiveSpacingLayout(RuntimeEnvironment.getApplication(), 20)
        children.forEach { layout.addView(it) }
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        return layout
    }

    @Test
    fun childrenShareARowWhenEachFitsInHalfTheWidth() {
        val a = child(100, 40)
        val b = child(120, 50)
        val layout = layOut(a, b)
        assertTrue(layout.vertical)
        // Half of 300, less the 20 gap, is 140. Both 100 and 120 fit, so the row is as tall as the
        // taller child (50), and the second child starts at 140 + 20 = 160.
        assertEquals(50, layout.measuredHeight)
        assertEquals(140, a.width)
        assertEquals(160, b.left)
    }

    @Test
    fun oneWideChildStacksAllFullWidthWithGaps() {
        val a = child(100, 40)
        val b = child(200, 40)
        val layout = layOut(a, b)
        assertFalse(layout.vertical)
        // 200 exceeds the 140 half, so both children stack. The height is 40 + 20 + 40 = 100, and
        // the second child sits at top 40 + 20 = 60 and is 300 wide.
        assertEquals(100, layout.measuredHeight)
        assertEquals(300, b.width)
        assertEquals(60, b.top)
    }
}
