/*
 * Several instances may be pending at once; after the pause only the one whose query still equals
 * searchState.lastText writes the filter, and earlier ones end without effect.
 */
package app.billing.offers

import com.fenlano.app.ui.main.ServerListFragment
import kotlinx.coroutines.CoroutineScope

// Applies the query as the list filter after 300 ms if the text has not changed since.
class SearchFilterDebounce(
    val searchState: SearchTextWatcher,
    val query: String,
    val fragment: ServerListFragment,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
			// Cancelling the scope during this pause means nothing is written.
			kotlinx.coroutines.delay(300)
			if (searchState.lastText == query) {
					fragment.viewModel.applyQueryFilter(if (query.length > 0) query else "")
			}
	}
}
