/*
 * Loops until its coroutine is cancelled, redrawing the offer row through
 * MainActivity.showOfferRow.
 */
package app.billing.offers

import com.fenlano.app.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class VisibilityPollCoroutine(
    val activity: MainActivity,
    val source: GlassRowView,
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
			// Re-run the render path every second while the row is visible and
			// apiStatusError holds no value.
			while (true) {
					// The delay comes first, so the first redraw is at least one second after
					// launch, and cancellation takes effect here.
					kotlinx.coroutines.delay(1000)
					// An INVISIBLE or GONE row only skips this tick; polling goes on.
					if (source.visibility != android.view.View.VISIBLE) continue
					if (activity.viewModel.apiStatusError.value != null) continue
					MainActivity.showOfferRow(activity, source)
			}
	}
}
