/*
 * Runs a timed camera tour over the map's selected locations from a coroutine, using ServerMapView
 * for animation, markers and touring state and GlobeMath for zoom. Each move is followed by a
 * delay sized to its animation, so the camera settles before the next step.
 */
package app.map

import android.os.SystemClock
import app.billing.offers.MainFragmentTask
import kotlin.math.acos
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay

object TourRunner {

    /**
     * Waits while [ready] holds (at most 75 polls), then waits for a camera target and a
     * non-empty selection. Once both exist, [done] is invoked and the camera visits every
     * selected location, ending at the target, pinning each one before zooming back out.
     * If no target appears within about ten seconds, only [done] is invoked.
     */
    suspend fun runTour(map: ServerMapView, onStartTour: MainFragmentTask, onCancelTour: MainFragmentTask) {
        val view = map
        val ready = onStartTour
        val done = onCancelTour
        var ms: Int
        delay(1_200L)
        ms = 0
        while (ready.invoke() as Boolean && ms < 15_000) {
            delay(200L)
            ms += 200
        }
        // The same counter is reused, so the second wait gets its own cap of 10,000 ms.
        ms = 0
        while (true) {
            if (view.getCamera().target != null && view.getSelectedLocations().isNotEmpty()) {
                // If the target has become null since the check, this returns without invoking
                // done.
                val start = view.getCamera().target ?: return
                val selectedAtStart = view.getSelectedLocations() as List<GlobeVector>
                // Other selected locations are visited first, and start is appended last as the
                // tour's end point.
                val startPerpendicular = selectedAtStart.filter { !it.isSameDirection(start) }
                // This records whether start itself was selected, which decides later whether it
                // gets pinned.
                val hasStartDirect = selectedAtStart.any { it.isSameDirection(start) }
                done.invoke()
                view.cancelPending()
                // The finally block clears touring even when a delay is cancelled.
                view.setTouring(true)
                try {
                    val path = startPerpendicular + start
                    val areaWidth = view.getAreaWidth()
                    val areaHeight = view.getAreaHeight()
                    val pixelDensity = view.getPixelDensity()
                    for (m in path) {
                        val minZoom = GlobeMath.computeMinZoom(m, path, areaWidth, areaHeight, pixelDensity)
                        val looking = view.getLooking()
                        // Zoom at which the angular hop from the current view direction to m fits on screen
                        val scale = GlobeMath.computeRadius(areaWidth, areaHeight, 1.0).toDouble()
                        // The dot product is used as the cosine of the angle to the current view;
                        // clamping keeps rounding error from making acos return NaN.
                        val angle = acos((m.xComponent * looking.xComponent + m.yComponent * looking.yComponent + m.zComponent * looking.zComponent).coerceIn(-1.0, 1.0))
                        // For example, min side 800, scale 400 and angle 0.5 give
                        // 800*0.8/(400*0.5) = 3.2; a zero scale or a negligible angle falls back
                        // to 14.
                        val travelZoom = if (scale <= 0.0 || angle <= 1e-06) 14.0 else max(1.0, min(areaWidth, areaHeight) * 0.8 / (scale * angle))
                        // With minZoom 10 the threshold is 9, so travelZoom 3.2 travels zoomed out
                        // first and then zooms in to minZoom.
                        if (travelZoom < min(14.0, minZoom) * 0.9) {
                            view.animateCamera(m.latitude.coerceIn(-75.0, 75.0), view.wrapLongitude(m.longitude), travelZoom, 1_100L)
                            delay(1_100L)
                            val state = view.camera
                            view.animateCamera(state.fieldOfView, state.velocity, minZoom, 900L)
                            delay(950L)
                        } else {
                            view.animateCamera(m.latitude.coerceIn(-75.0, 75.0), view.wrapLongitude(m.longitude), minZoom, 1_300L)
                            delay(1_350L)
                        }
                        // When the camera reaches start, animating is cleared and the view is
                        // redrawn.
                        val isStart = m.isSameDirection(start)
                        if (isStart) {
                            view.camera.animating = false
                            view.invalidate()
                        }
                        // Start is only pinned if it was itself selected.
                        if (isStart && !hasStartDirect) continue
                        view.camera.markers.add(m)
                        // pinTimes gets one uptime entry per marker added here.
                        view.pinTimes.add(SystemClock.uptimeMillis())
                        view.invalidate()
                        delay(1_000L)
                    }
                    val state = view.camera
                    view.animateCamera(state.fieldOfView, state.velocity, 1.7, 1_200L)
                    // This waits longer than the 1,200 ms zoom-out so pins are laid out after it
                    // finishes.
                    delay(2_000L)
                    view.layoutPins()
                } finally {
                    view.setTouring(false)
                }
                return
            }
            if (ms >= 10_000) {
                done.invoke()
                return
            }
            delay(250L)
            ms += 250
        }
    }

}
