package app.billing.offers

import androidx.recyclerview.widget.GridLayoutManager
import app.ui.adapter.ServerListItemConfig
import com.fenlano.app.ui.main.ServerListFragment

/**
 * Grid span sizes of the server list: a server row takes one of the three cells, every other row
 * (headers, dividers, messages) and a position out of range span the full width.
 */
class ServerListSpanLookup(val fragment: ServerListFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val item = (fragment.serverAdapter.items as List<*>).getOrNull(position)
        return if (item is ServerListItemConfig) 1 else 3
    }
}
