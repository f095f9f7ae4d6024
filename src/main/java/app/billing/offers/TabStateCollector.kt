/*
 * Collects the view model's tabState flow, passing each value to a single TabsCollector that holds
 * the activity, ref, the tab bar and the navigator together.
 */
package app.billing.offers

import com.fenlano.app.ui.main.GlassTabBar
import com.fenlano.app.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import m0.D_2
import r5.q_2

class TabStateCollector(
    val activity: MainActivity,
    val ref: q_2,
    val tabBar: GlassTabBar,
    val navigator: D_2,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
			activity.viewModel.tabState
				.collect(TabsCollector(activity, ref, tabBar, navigator))
	}
}
