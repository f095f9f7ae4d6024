/*
 * Checks QuantumSafeActivity in two states. When signed in, one click on its toggle sets both
 * AppPreferences.isPostQuantum and the switch, and the close view finishes the screen. With nobody
 * signed in, the screen starts LauncherActivity and finishes straight away.
 */
package com.fenlano.app.ui.quantum

import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import app.analytics2.AppPreferences
import com.fenlano.app.ui.launcher.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.signInAlice

/** The quantum-safe screen: its post-quantum row, its close button, and the launcher when nobody is signed in. */
@RunWith(RobolectricTestRunner::class)
class QuantumSafeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theRowTogglesPostQuantumAndCloseFinishes() {
        signInAlice(app)
        val intent = Intent(app, QuantumSafeActivity::class.java).putExtra("source", "settings")
        val screen = Robolectric.buildActivity(QuantumSafeActivity::class.java, intent).setup().get()
        assertFalse(AppPreferences(app).isPostQuantum)
        assertFalse(screen.qs.toggle.isChecked)

        // The stored flag and the checked state change together within the click itself, so no
        // looper idling is needed before asserting.
        screen.qs.toggle.performClick()
        assertTrue(AppPreferences(app).isPostQuantum)
        assertTrue(screen.qs.toggle.isChecked)

        // The close view is found by position, as the second child of the content root's
        // FrameLayout. The contentDescription check confirms that this position holds the intended
        // view.
        val root = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as FrameLayout
        val close = root.getChildAt(1)
        assertEquals("Close", close.contentDescription)
        close.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withoutASignedInUserTheLauncherOpens() {
        // No sign-in happens in this test, so the screen sees no user.
        val screen = Robolectric.buildActivity(QuantumSafeActivity::class.java).setup().get()
        assertEquals(LauncherActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
