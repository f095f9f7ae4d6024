/*
 * Starts a tour over the given map view, handing the tour runner one fragment task to run on start
 * and another on cancel.
 */
package app.billing.offers

import app.map.ServerMapView
import app.map.TourRunner
import com.fenlano.app.ui.main.MainFragment

class LoginFlowCoroutine(
    private val source: ServerMapView,
    private val fragment: MainFragment,
) {
    suspend fun run() {
        TourRunner.runTour(map = source, onStartTour = MainFragmentTask(fragment, 6), onCancelTour = MainFragmentTask(fragment, 7))
    }
}
