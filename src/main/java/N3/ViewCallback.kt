package N3

import android.view.View
import androidx.core.graphics.Insets
import com.fenlano.app.ui.main.ServerListFragment

/**
 * Insets callback (see I5.InsetsHelper). Kind 3, the server list: only the side insets become the
 * view's padding; the top and bottom insets are kept on the fragment, which pads its list with them.
 */
class ViewCallback(private val kind: Int, private val view: View, private val owner: Any) : (Insets) -> Unit {
    override fun invoke(insets: Insets) {
        when (kind) {
            else -> {
                val fragment = owner as ServerListFragment
                view.setPadding(insets.left, 0, insets.right, 0)
                fragment.topInset = insets.top
                fragment.bottomInset = insets.bottom
                fragment.updateListPadding()
            }
        }
    }
}
