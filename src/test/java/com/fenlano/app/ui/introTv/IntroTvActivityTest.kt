package com.fenlano.app.ui.introTv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import java.util.concurrent.TimeUnit
import com.fenlano.app.R
import com.fenlano.app.ui.launcher.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** On a TV without a session the launcher opens the TV intro, whose stories the D-pad and media keys move. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class IntroTvActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theLauncherOpensTheTvIntroAndTheKeysMoveItsStories() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(IntroTvActivity::class.java.name, intent.component?.className)
        val intro = Robolectric.buildActivity(IntroTvActivity::class.java, intent).setup().get()
        val page = intro.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
            .childFragmentManager.fragments.first() as MainIntroTvFragment
        fun title() = page.binding.titleText.text.toString()
        fun press(key: Int) = intro.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        assertEquals(app.getString(R.string.text_intro_power), title())

        // The intro opens on the back button; right from the next button (where nothing lies further right) goes
        // to the next story, left from the back button back again. (Robolectric's activity reports the focus a
        // test gives it.)
        assertTrue(page.binding.backButton.isFocused)
        shadowOf(intro).setCurrentFocus(page.binding.nextButton)
        press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(app.getString(R.string.story_stealth_heading), title())
        shadowOf(intro).setCurrentFocus(page.binding.backButton)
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

        shadowOf(intro).setCurrentFocus(page.requireView().findViewById(R.id.backButton))
        assertTrue(intro.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)))
        assertEquals(R.id.mainIntroTvFragment, host.navController.currentDestination?.id)
    }
}
