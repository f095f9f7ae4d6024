/*
 * Collects the view model's apiStatusError flow, handing each value to a MainActivityFlowCollector
 * built with the activity, the row and 2; sibling collectors pass other numbers.
 */
package app.billing.offers

import com.fenlano.app.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class ActivityFlowCollectorE(
    val activity: MainActivity,
    val source: GlassRowView,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
			val apiStatusErrorFlow = activity.viewModel.apiStatusError
			apiStatusErrorFlow.collect(MainActivityFlowCollector(activity, source, 2))
	}
}
