/*
 * Runs as a coroutine body: TileActionLoader runs on the IO dispatcher, and only an OPEN_APP
 * result leads to navigator and tab bar changes.
 */
package app.billing.offers

import com.fenlano.app.ui.main.GlassTabBar
import com.fenlano.app.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import m0.D_2
import widget.TileAction

// Reads the launch action off the main thread; on OPEN_APP pops the back stack and selects the matching tab.
class TabSelectionCoroutine(
    val navigator: D_2,
    val tabBar: GlassTabBar,
    val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
			// withContext suspends until the loader returns, so the check below sees its result.
			val folder = withContext(Dispatchers.IO, TileActionLoader(activity))
			if (folder == TileAction.OPEN_APP) {
					navigator.l(2131362174, false)
					// Comparing first leaves an already-selected tab unassigned and not redrawn.
					if (2131362431 != tabBar.selectedId) {
							tabBar.selectedId = 2131362431
							tabBar.invalidate()
					}
			}
	}
}
