package testing

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/*
 * What a device has and Robolectric's shadows lack (registered for every test in robolectric.properties).
 */

/**
 * Robolectric's activity shadow answers getCurrentFocus only with a view a test set (setCurrentFocus), so an activity
 * that asks which view has focus sees none though its window has one focused. This one answers as Android does, with
 * the window's focused view, unless a test set one.
 */
@Implements(Activity::class)
class WindowFocusActivityShadow : ShadowActivity() {
    @RealObject
    private lateinit var activity: Activity

    @Implementation
    override fun getCurrentFocus(): View? = super.getCurrentFocus() ?: activity.window?.currentFocus
}

/**
 * A TV is not in touch mode: its framework's config_defaultInTouchMode is false, which Robolectric's framework resources
 * (those of a phone) lack in television UI mode. A view not yet in a window (a fragment's in onViewCreated) reads that
 * value, and in touch mode a button refuses requestFocus; so on a television this answers false, as a TV's does.
 */
@Implements(Resources::class)
class TelevisionResourcesShadow : ShadowResources() {
    @RealObject
    private lateinit var resources: Resources

    @Implementation
    fun getBoolean(id: Int): Boolean {
        val television = resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION
        if (television && id == Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android")) {
            return false
        }
        return reflector(ResourcesReflector::class.java, resources).getBoolean(id)
    }

    @ForType(Resources::class)
    interface ResourcesReflector {
        @Direct
        fun getBoolean(id: Int): Boolean
    }
}
