/*
 * Collects the view model's getInfoProgress flow, handing each value to a
 * MainActivityFlowCollector built with the activity, the row and 1; sibling collectors pass other
 * numbers.
 */
package app.billing.offers

import com.fenlano.app.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class ActivityFlowCollectorD(
    val activity: MainActivity,
    val source: GlassRowView,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
			val getInfoProgressFlow = activity.viewModel.getInfoProgress
			getInfoProgressFlow.collect(MainActivityFlowCollector(activity, source, 1))
	}
}
