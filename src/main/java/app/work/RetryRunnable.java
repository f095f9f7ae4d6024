package app.work;

import android.os.SystemClock;

import app.map.GlobeState;
import app.map.ServerMapView;

/**
 * Runnable re-posting itself on each animation frame while its kind's work is not done.
 * Kind 7 is the map's fling: it turns the globe by the fling speeds MapGestureListener.onFling
 * stored (lastZoom for latitude, lastCenter for longitude, degrees per second), slowing them down
 * each frame until they are too small to see.
 */
public final class RetryRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public RetryRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ServerMapView view = (ServerMapView) this.owner;
                // Cleared by a touch, a selection or a tier change: the fling stops there.
                if (!view.idleScheduled) {
                    return;
                }
                long now = SystemClock.uptimeMillis();
                // A late frame counts as at most 50 ms, so a stall does not throw the globe around.
                double seconds = Math.min(now - view.lastUpdateTime, 50L) / 1000.0d;
                view.lastUpdateTime = now;
                GlobeState camera = view.getCamera();
                camera.fieldOfView = kotlin.ranges.RangesKt.coerceIn(camera.fieldOfView + (view.lastZoom * seconds), -75.0d, 75.0d);
                camera.velocity = (view.lastCenter * seconds) + camera.velocity;
                // Speeds fall to 5% per second.
                double decay = Math.pow(0.05d, seconds);
                view.lastZoom *= decay;
                view.lastCenter *= decay;
                view.onCameraChanged();
                if (Math.hypot(view.lastZoom, view.lastCenter) < 1.0d) {
                    view.idleScheduled = false;
                    view.removeCallbacks(view.resumeTask);
                    // Like after a touch, the view recentres 2 s after the fling has ended.
                    view.postDelayed(view.resumeTask, 2000L);
                    return;
                }
                view.postOnAnimation(this);
                return;
        }
    }
}
