/*
 * Drives the onboarding sheet into its stories arm, then walks IntroStoriesActivity by touch and
 * by its buttons. The test stores the arm B2 in the app_config preferences and shows the sheet
 * from a plain FragmentActivity host, passing the app's own analytics tracker. It takes the intent
 * the host starts and builds the stories screen from it, so the screen gets whatever the sheet put
 * into that intent. Touch events go straight to the touch view. Each button press is then checked
 * through the next activity the screen started.
 */
package com.fenlano.app.ui.intro

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.analytics2.AnalyticsTracker
import app.analytics2.AppPreferences
import app.billing.offers.OnboardingSheetLauncher
import app.billing.offers.OnboardingSource
import app.di2.AppComponent
import app.util.AppUtils
import app.util.ComponentProvider
import com.fenlano.app.R
import com.fenlano.app.ui.intro.stories.IntroStoriesActivity
import com.fenlano.app.ui.login.LoginActivity
import com.fenlano.app.ui.signup.SignupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A guest in the stories arm of the onboarding sheet gets the intro stories: taps and swipes move through them, the buttons lead on. */
@RunWith(RobolectricTestRunner::class)
class IntroStoriesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Both the down time and the event time are the current uptime, and y is fixed at 100, so
     * calls differ only in their action and x.
     */
    private fun touch(view: View, action: Int, x: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 100f, 0))
    }

    private fun title(screen: IntroStoriesActivity) = screen.findViewById<TextView>(R.id.title).text.toString()

    @Test
    fun theStoriesMoveByTapAndSwipeAndTheirButtonsLeadToSignInAndSignUp() {
        // The arm must be stored before the sheet is shown, since this value is what the test
        // expects to send the guest to the stories.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("PREF_KEY_ONBOARDING_ARM", "B2").commit()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val analytics = (AppUtils.getFromApplication(app, ComponentProvider::class.java) as AppComponent).analyticsTracker.get() as AnalyticsTracker
        OnboardingSheetLauncher.showOnboardingSheet(host, OnboardingSource.LOCATION, AppPreferences(app), analytics, null, false, 48)
        // Robolectric records the activity the host starts instead of running it; the recorded
        // intent is used below to build the stories screen by hand.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(IntroStoriesActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(IntroStoriesActivity::class.java, started).setup().get()
        val touchView = screen.findViewById<View>(R.id.touchView)
        // Laying the touch view out at 900 px wide makes x=800 fall in the right two thirds (600
        // to 900) and x=100 in the left third (0 to 300).
        touchView.layout(0, 0, 900, 1600)
        assertEquals(app.getString(R.string.story_connect_title), title(screen))
        // A short tap on the right two thirds moves on; one on the left third goes back.
        touch(touchView, MotionEvent.ACTION_DOWN, 800f)
        touch(touchView, MotionEvent.ACTION_UP, 800f)
        assertEquals(app.getString(R.string.story_stealth_title), title(screen))
        touch(touchView, MotionEvent.ACTION_DOWN, 100f)
        touch(touchView, MotionEvent.ACTION_UP, 100f)
        assertEquals(app.getString(R.string.story_connect_title), title(screen))
        // A swipe to the left moves on.
        touch(touchView, MotionEvent.ACTION_DOWN, 800f)
        touch(touchView, MotionEvent.ACTION_UP, 100f)
        assertEquals(app.getString(R.string.story_stealth_title), title(screen))
        ShadowLooper.idleMainLooper()

        // Started activities are only recorded, so the stories screen stays up and each button can
        // be pressed in turn; each check takes the next recorded intent.
        screen.findViewById<View>(R.id.skip).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.findViewById<View>(R.id.next).performClick()
        assertEquals(SignupActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The sheet's close mark, shown because the sheet opened the stories, closes them.
        screen.findViewById<View>(R.id.exit).performClick()
        assertTrue(screen.isFinishing)
    }
}
