package app.billing.offers

import app.connection2.ServerListState
import com.fenlano.app.ui.main.ServerListFragment
import kotlin.coroutines.Continuation

/** Keeps the latest server list state on the fragment and rebuilds the rows from it. */
class ServerListStateCollector(
    val fragment: ServerListFragment,
    completion: Continuation<*>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(state: Any?): Any? {
        fragment.serverListState = state as ServerListState?
        fragment.updateList()
        return Unit
    }
}
