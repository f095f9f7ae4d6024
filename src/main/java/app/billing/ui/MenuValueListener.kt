package app.billing.ui

import android.view.MenuItem
import android.widget.TextView
import com.fenlano.app.R
import kotlin.jvm.internal.Ref
import viewmodel.LazyViewModel

/**
 * A count item of the number popup: on click stores [count] in [selected] and shows its label on
 * [label].
 */
class MenuValueListener(
    private val selected: Ref.IntRef,
    private val count: Int,
    private val label: TextView,
    private val viewModel: LazyViewModel,
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        selected.element = count
        label.text = viewModel.countLabel(R.string.select_number_devices, count)
        return true
    }
}
