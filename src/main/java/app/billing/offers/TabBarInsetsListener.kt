/*
 * Places the glass tab bar from the system bar insets and stores a bottom inset on the activity
 * for its overlay view. Margins are dp constants times density, converted to pixels, less the tab
 * bar's shadow room so the shadow can reach past the margin.
 */
package app.billing.offers

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.fenlano.app.ui.main.GlassTabBar
import com.fenlano.app.ui.main.MainActivity

class TabBarInsetsListener(
    private val density: Float,
    private val tabBar: GlassTabBar,
    private val activity: MainActivity,
) : OnApplyWindowInsetsListener {
    // Places the tab bar and the overlay view clear of the system bars.
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val rawBottom = systemBars.bottom
        // Insets up to 24dp get a fixed 20.67dp gap; larger ones keep their height plus 8dp. At
        // density 3, a 63px inset is under 72, giving 62.01; a 144px inset gives 168.
        val effectiveBottom = rawBottom.toFloat().let { bottom ->
            if (bottom <= 24f * density) 20.67f * density else bottom + 8f * density
        }

        val tabParams = tabBar.layoutParams as ConstraintLayout.LayoutParams
        val shadow = tabBar.shadowRoom
        // At density 3 with shadow 10: 62 - 10 = 52px, before each side's inset is added.
        val horizontal = (20.67f * density).toInt() - shadow

        tabParams.marginStart = horizontal + systemBars.left

        tabParams.marginEnd = horizontal + systemBars.right

        // With bottomNavVisible the bar sits 8dp below the top inset with no bottom margin;
        // otherwise only the bottom margin is set and the top margin keeps its previous value.
        if (activity.bottomNavVisible) {
            tabParams.topMargin = (8f * density).toInt() + systemBars.top - shadow
            tabParams.bottomMargin = 0
        } else {
            tabParams.bottomMargin = effectiveBottom.toInt() - shadow
        }
        // Assigning layoutParams back applies the changed margins.
        tabBar.layoutParams = tabParams
        activity.bottomInset = if (activity.bottomNavVisible) {
            rawBottom + (20f * density).toInt()
        } else {
            0
        }

        val overlayView = activity.overlayView
        if (overlayView != null) {
            val params = overlayView.layoutParams as ConstraintLayout.LayoutParams
            // When the nav is hidden, the overlay keeps its old margin although bottomInset is now
            // 0.
            if (activity.bottomNavVisible) {
                params.bottomMargin = activity.bottomInset
            }
            overlayView.layoutParams = params
        }
        // Returned unconsumed, so child views still receive the same insets.
        return windowInsets
    }
}
