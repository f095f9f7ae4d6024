package animation

import android.view.View
import effects.WaveSpec

/**
 * The background wave of the intro stories: the view it runs on, its settings and the animator
 * that runs it, which the stories cancel and clear when a story binds and when they close.
 */
class ActivityMainBinding(val view: View, val spec: WaveSpec) {
    @JvmField var animator: Any? = null
}
