/*
 * Collects StringLookup.revisionFlow, handing each value to a MainActivityFlowCollector built with
 * the activity, the row and 4; sibling collectors pass 0 to 3.
 */
package app.billing.offers

import app.auth.remote.StringLookup
import com.fenlano.app.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class ActivityFlowCollectorG(
    val activity: MainActivity,
    val source: GlassRowView,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
			StringLookup.revisionFlow.collect(MainActivityFlowCollector(activity, source, 4))
	}
}
