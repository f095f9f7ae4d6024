package insets

import android.widget.FrameLayout
import androidx.core.graphics.Insets
import com.fenlano.app.ui.ultra.UltraUserFragment

/**
 * Callback getting the system bars' insets (see edge.applyWindowInsets). Kind 1: the Ultra
 * account screen's back button sits 8dp below the status bar; density converts the dp.
 */
class InsetsCallback(private val owner: Any, private val density: Float, private val kind: Int) : (Insets) -> Unit {
    override fun invoke(bars: Insets) {
        when (kind) {
            else -> {
                val button = (owner as UltraUserFragment).requireBinding().backButton
                val params = button.layoutParams as FrameLayout.LayoutParams
                params.topMargin = bars.top + (8 * density).toInt()
                button.layoutParams = params
            }
        }
    }
}
