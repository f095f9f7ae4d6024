package app.billing.offers

import com.fenlano.app.data.model.response.ServerConfig
import com.fenlano.app.ui.main.ServerListFragment
import kotlin.coroutines.Continuation

/**
 * Marks the selected server in the list: the adapter keeps its hostname and the rows rebind.
 */
class SelectedServerCollector(
    val fragment: ServerListFragment,
    val gridLayout: Boolean,
    completion: Continuation<*>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(server: Any?): Any? {
        val adapter = fragment.serverAdapter
        adapter.selectedHostname = (server as ServerConfig?)?.hostname
        adapter.notifyDataSetChanged()
        return Unit
    }
}
