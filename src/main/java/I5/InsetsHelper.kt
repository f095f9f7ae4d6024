package I5

import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import edge.applyWindowInsets

/**
 * Keeps a fragment's view clear of the system bars (see edge.applyWindowInsets). The callers pass
 * the default-argument mask of the call they were compiled from: a set bit 0 or 1 keeps the top or
 * bottom bar padding on, a clear one leaves that side to onInsets, which then places the views.
 */
object InsetsHelper {
    @JvmStatic
    fun applyInsets(fragment: Fragment, onInsets: ((Insets) -> Any?)?, mask: Int) {
        applyWindowInsets(fragment, mask and 1 != 0, mask and 2 != 0) { bars -> onInsets?.invoke(bars) }
    }
}
