package edge

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Keeps a fragment's view clear of the system bars: the view's own padding is kept and the bar
 * heights are added on the sides asked for (top, bottom); onInsets then gets the bars' insets so
 * the fragment can place its other views.
 */
fun applyWindowInsets(fragment: Fragment, top: Boolean, bottom: Boolean, onInsets: (Insets) -> Unit) {
    val view = fragment.requireView()
    // Read once, so repeated insets passes do not add up.
    val paddingTop = view.paddingTop
    val paddingBottom = view.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(v.paddingLeft, paddingTop + (if (top) bars.top else 0), v.paddingRight, paddingBottom + (if (bottom) bars.bottom else 0))
        onInsets(bars)
        insets
    }
}
