/*
 * Feeds booleans to the visibility collector and checks the effect on a held Job, a held animator
 * and a child view inside a FrameLayout. The Ref holders are shared with the collector, so the
 * test reads the same slots the collector updates.
 */
package app.inapp

import android.animation.ValueAnimator
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.jvm.internal.Ref

/** A false stops the job and resets the view (after the next layout) only once a true was seen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VisibilityCollectorTest {
    @Test
    fun falseAfterTrueStopsJobAndResetsViewAfterLayout() {
        val context = RuntimeEnvironment.getApplication()
        val image = FrameLayout(context)
        val view = View(context).apply { layoutParams = ViewGroup.LayoutParams(40, 10); translationX = 12f }
        image.addView(view)
        val job = Ref.ObjectRef<Any?>().apply { element = Job() }
        val animator = Ref.ObjectRef<Any?>().apply { element = ValueAnimator.ofFloat(0f, 1f) }
        // The BooleanRef starts false, so no true has been seen yet.
        val collector = VisibilityCollector(Ref.BooleanRef(), image, job, animator, view)

        // A false with no earlier true leaves the job running.
        runBlocking { collector.emit(false) }
        assertTrue((job.element as Job).isActive)

        runBlocking { collector.emit(true); collector.emit(false) }
        assertFalse((job.element as Job).isActive)
        // The reset waits for a layout, so this measure and layout pass must come before the
        // assertions below.
        image.measure(0, 0)
        image.layout(0, 0, 100, 20)
        assertNull(animator.element)
        assertEquals(0f, view.translationX)
        // The width goes from the 40 set above to MATCH_PARENT, and translationX goes from 12 back
        // to 0.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.layoutParams.width)
    }
}
