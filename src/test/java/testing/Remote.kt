package testing

import android.app.Activity
import android.view.KeyEvent
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowViewRootImpl

/**
 * Presses keys of a TV remote on the activity's window: each goes down and up through the window's view root, as
 * Android delivers them, so the D-pad moves focus and the centre key clicks the focused view. The shown activity's
 * window has input focus on a device; Robolectric's has none, and without it the view root drops every key, so the
 * window gets it first.
 */
fun pressKeys(activity: Activity, vararg keys: Int) {
    val root = activity.window.decorView.viewRootImpl
    if (!activity.window.decorView.hasWindowFocus()) {
        Shadow.extract<ShadowViewRootImpl>(root).callWindowFocusChanged(true)
    }
    for (key in keys) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            root.dispatchInputEvent(KeyEvent(action, key))
            ShadowLooper.idleMainLooper()
        }
    }
}
