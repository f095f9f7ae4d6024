/*
 * Checks BottomBarHider on an ImageView laid out 100 px tall by feeding onScrolled pairs of
 * numbers and reading its hidden flag, once with the default accessibility state and once with
 * touch exploration on.
 */
package app.ui

import android.app.Application
import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The back bar slides away when content scrolls down past it, comes back on any upward scroll or at the top, and stays while touch exploration is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomBarHiderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun hider(): BottomBarHider {
        val bar = ImageView(context)
        // The bar is 100 px tall, the limit that the second scroll value is compared against
        // below.
        bar.layout(0, 0, 40, 100)
        return BottomBarHider(bar)
    }

    @Test
    fun hidesPastTheBarAndReturnsOnUpwardScrollOrAtTop() {
        val hider = hider()
        // The second value, 50, is still inside the bar's height, so the bar stays.
        hider.onScrolled(10, 50)
        assertFalse(hider.hidden)
        // 150 is past the 100 px bar during a downward scroll, so the bar hides.
        hider.onScrolled(10, 150)
        assertTrue(hider.hidden)
        // A negative first value shows the bar again even though 140 is still past it.
        hider.onScrolled(-5, 140)
        assertFalse(hider.hidden)
        hider.onScrolled(10, 150)
        // A zero pair brings the bar back after it has been hidden.
        hider.onScrolled(0, 0)
        assertFalse(hider.hidden)
    }

    @Test
    fun staysWhileTouchExplorationIsOn() {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Touch exploration is turned on before the hider is built.
        shadowOf(manager).setTouchExplorationEnabled(true)
        val hider = hider()
        hider.onScrolled(10, 150)
        assertFalse(hider.hidden)
    }
}
