/*
 * Applies the delegate to a bare View's node info and checks the class name, the checkable and
 * checked flags, and the enabled state it sets.
 */
package app.inapp

import android.app.Application
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A custom option reads as a radio button with its fixed checked state; disabled options read as not enabled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioButtonAccessibilityDelegateTest {
    @Test
    fun optionReadsAsRadioButton() {
        val view = View(RuntimeEnvironment.getApplication())
        // A fresh node, so every value asserted comes from the delegate.
        val info = AccessibilityNodeInfoCompat.obtain()
        // With both flags true, the node reads as checked yet not enabled.
        RadioButtonAccessibilityDelegate(true, true).onInitializeAccessibilityNodeInfo(view, info)
        assertEquals("android.widget.RadioButton", info.className)
        assertTrue(info.isCheckable)
        assertTrue(info.isChecked)
        assertFalse(info.isEnabled)
    }
}
