package android.support.v4.media.session

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The "is TV device" check follows the device's UI mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvDeviceCheckTest {
    @Test
    fun televisionUiModeIsATvDevice() {
        val context = RuntimeEnvironment.getApplication()
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL)
        assertFalse(a_2.m(context))
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        assertTrue(a_2.m(context))
    }

    /** A television configuration (what a TV run gets) is a TV device without the UI mode service saying so. */
    @Test
    @Config(qualifiers = "television")
    fun televisionConfigurationIsATvDevice() {
        assertTrue(a_2.m(RuntimeEnvironment.getApplication()))
    }
}
