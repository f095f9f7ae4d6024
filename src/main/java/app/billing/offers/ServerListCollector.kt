/*
 * Suspends until a ServerFilterFlow over the view model's server lists emits, then returns that
 * first value.
 */
package app.billing.offers

import com.fenlano.app.ui.main.MainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import viewmodel.ServerFilterFlow

class ServerListCollector(
    val fragment: MainFragment,
    val filterArgs: PendingShowcase,
) : suspend (CoroutineScope) -> Any? {

	override suspend fun invoke(scope: CoroutineScope): Any? {
			val viewModel = fragment.viewModel
			// A null hostname throws NullPointerException here.
			val hostname = filterArgs.hostname!!
			return ServerFilterFlow(viewModel.serverLists, hostname, 0).first()
	}
}
