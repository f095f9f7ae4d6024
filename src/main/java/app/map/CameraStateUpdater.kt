/*
 * Moves the camera's fieldOfView, velocity and zoomLevel linearly from their start to end values
 * as a ValueAnimator runs, then tells the view the camera changed.
 */
package app.map

import android.animation.ValueAnimator

class CameraStateUpdater(view: ServerMapView, startFov: Double, endFov: Double, startVel: Double, endVel: Double, startZoom: Double, endZoom: Double) : ValueAnimator.AnimatorUpdateListener {
    val view: ServerMapView
    val startFov: Double
    val endFov: Double
    val startVel: Double
    val endVel: Double
    val startZoom: Double
    val endZoom: Double
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast throws unless the animator produces Float values; for example, t = 0.5 with
        // zoom 2 to 4 gives zoomLevel 3.
        val t = animation.animatedValue as Float
        val state = this.view.camera
        state.fieldOfView = startFov + t * (endFov - startFov)
        state.velocity = startVel + t * (endVel - startVel)
        state.zoomLevel = startZoom + t * (endZoom - startZoom)
        this.view.onCameraChanged()
    }

    init {
        this.view = view
        this.startFov = startFov
        this.endFov = endFov
        this.startVel = startVel
        this.endVel = endVel
        this.startZoom = startZoom
        this.endZoom = endZoom
    }
}
