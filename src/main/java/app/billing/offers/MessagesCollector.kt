package app.billing.offers

import com.fenlano.app.ui.main.ServerListFragment
import kotlin.coroutines.Continuation

/** Rebuilds the rows when the in-app messages change, so the top card follows them. */
class MessagesCollector(
    val fragment: ServerListFragment,
    completion: Continuation<*>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(messages: Any?): Any? {
        fragment.updateList()
        return Unit
    }
}
