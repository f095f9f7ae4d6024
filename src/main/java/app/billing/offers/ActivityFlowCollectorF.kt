/*
 * Collects the view model's apiLoading flow, handing each value to a MainActivityFlowCollector
 * built with the activity, the row and 3; sibling collectors pass other numbers.
 */
package app.billing.offers

import com.fenlano.app.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class ActivityFlowCollectorF(
    val activity: MainActivity,
    val source: GlassRowView,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
			val apiLoadingFlow = activity.viewModel.apiLoading
			apiLoadingFlow.collect(MainActivityFlowCollector(activity, source, 3))
	}
}
