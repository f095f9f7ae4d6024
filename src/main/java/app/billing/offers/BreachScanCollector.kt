/*
 * Forwards every breachReport emission from the activity's breach scanner to one
 * BreachScanItemCollector built with 2 and the tab bar, for as long as the flow emits.
 */
package app.billing.offers

import breach.BreachScanItemCollector
import com.fenlano.app.ui.main.GlassTabBar
import com.fenlano.app.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class BreachScanCollector(
    val activity: MainActivity,
    val tabBar: GlassTabBar,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
			activity.breachScanner.breachReport
				.collect(BreachScanItemCollector(2, tabBar))
	}
}
