package app.billing.ui

import android.view.MenuItem
import servers.ServerItem
import viewmodel.LazyViewModel

/** The single item of an item's menu: clears the item's preference and refreshes the screen. */
class MenuActionListener(
    private val viewModel: LazyViewModel,
    private val item: ServerItem,
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        item.preference = null
        viewModel.observeReadyAndSubmit()
        return true
    }
}
