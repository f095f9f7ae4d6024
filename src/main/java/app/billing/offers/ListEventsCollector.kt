package app.billing.offers

import com.fenlano.app.ui.main.ServerListFragment
import kotlin.coroutines.Continuation

/** Scrolls the server list back to its first row for each ServerListEvents request. */
class ListEventsCollector(
    val fragment: ServerListFragment,
    completion: Continuation<*>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(event: Any?): Any? {
        fragment.binding.recyclerView.scrollToPosition(0)
        return Unit
    }
}
