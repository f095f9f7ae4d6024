/*
 * Collects the view model's refreshing flow, handing each value to a MainActivityFlowCollector
 * built with the activity, the row and 0; sibling collectors pass 1 to 4.
 */
package app.billing.offers

import com.fenlano.app.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class ActivityFlowCollectorC(
    val activity: MainActivity,
    val source: GlassRowView,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
			val refreshingFlow = activity.viewModel.refreshing
			refreshingFlow.collect(MainActivityFlowCollector(activity, source, 0))
	}
}
