package com.fenlano.app.ui.introTv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import java.util.concurrent.TimeUnit
import com.fenlano.app.R
import com.fenlano.app.ui.launcher.LauncherActivity
import com.fenlano.app.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.pressKeys

/**
 * On a TV without a session the launcher opens the TV intro, whose stories the remote's D-pad and media keys move, and
 * whose sign-in button opens the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class IntroTvActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theLauncherOpensTheTvIntroWhoseRemoteMovesItsStoriesAndOpensTheSignIn() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(IntroTvActivity::class.java.name, intent.component?.className)
        val intro = Robolectric.buildActivity(IntroTvActivity::class.java, intent).setup().get()
        val page = intro.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
            .childFragmentManager.fragments.first() as MainIntroTvFragment
        fun title() = page.binding.titleText.text.toString()
        fun press(vararg keys: Int) = pressKeys(intro, *keys)
        assertEquals(app.getString(R.string.text_intro_power), title())

        // The intro opens on the back button. Right moves to next, and from next (nothing lies further right) goes to
        // the next story; left moves back to the back button, and from there (nothing further left) to the story before.
        assertSame(page.binding.backButton, intro.currentFocus)
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertSame(page.binding.nextButton, intro.currentFocus)
        assertEquals(app.getString(R.string.text_intro_power), title())
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(app.getString(R.string.story_stealth_heading), title())
        press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertSame(page.binding.backButton, intro.currentFocus)
        assertEquals(app.getString(R.string.story_stealth_heading), title())
        press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(app.getString(R.string.text_intro_power), title())

        // A story moves on by itself after 8 s (at its next frame), but not while paused.
        fun later() {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
            page.binding.sceneView.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
        }
        press(KeyEvent.KEYCODE_MEDIA_PAUSE)
        later()
        assertEquals(app.getString(R.string.text_intro_power), title())
        press(KeyEvent.KEYCODE_MEDIA_PLAY)
        later()
        assertEquals(app.getString(R.string.story_stealth_heading), title())

        // Up reaches the sign-in button above back, and the centre key opens the sign-in screen.
        press(KeyEvent.KEYCODE_DPAD_UP)
        assertSame(page.binding.signInButton, intro.currentFocus)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theCreateAccountPageOfTheTvGraphIsTrackedAndLeftGoesBack() {
        val intro = Robolectric.buildActivity(IntroTvActivity::class.java).setup().get()
        val host = intro.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        host.navController.navigate(R.id.createAccountFragment)
        ShadowLooper.idleMainLooper()
        val page = host.childFragmentManager.fragments.first() as CreateAccountFragment
        assertEquals(app.getString(R.string.tv_create_account_text), page.requireView().findViewById<TextView>(R.id.textView10).text)
        val viewed = page.analytics.amplitude.events.last { it.first == "paywall_viewed" }.second!!
        assertEquals(listOf("original", false), listOf(viewed["signup_type"], viewed["trial_available"]))

        assertTrue(page.requireView().findViewById<View>(R.id.backButton).requestFocus())
        pressKeys(intro, KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(R.id.mainIntroTvFragment, host.navController.currentDestination?.id)
    }
}
