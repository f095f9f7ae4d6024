package app.billing.offers

import com.fenlano.app.ui.main.ServerListFragment
import kotlin.coroutines.Continuation

/** Rebuilds the rows when the set of finished messages changes, so a done card goes away. */
class MessageStateCollector(
    val fragment: ServerListFragment,
    completion: Continuation<*>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(doneIds: Any?): Any? {
        fragment.updateList()
        return Unit
    }
}
