package app.billing.offers

import com.fenlano.app.ui.main.ServerListFragment
import kotlin.coroutines.Continuation

/** Rebinds the rows when the connection status changes, so the selected row shows it. */
class StatusCollector(
    val fragment: ServerListFragment,
    completion: Continuation<*>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(status: Any?): Any? {
        fragment.serverAdapter.notifyDataSetChanged()
        return Unit
    }
}
