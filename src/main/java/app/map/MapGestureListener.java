/*
 * Turns touch gestures on a ServerMapView into server selection and camera movement. Taps and long
 * presses find a server at the touch point through ServerMapView.findServerAt and hand it to the
 * view's listener or to ServerMapView.onServerLongPress. Drags edit the camera's fieldOfView and
 * velocity directly, flings store clamped speeds in lastZoom and lastCenter and post tourTask, and
 * double taps animate the camera, passing fieldOfView and velocity in the same slots as a latitude
 * and wrapped longitude.
 */
package app.map;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fenlano.app.data.model.response.ServerConfig;

import app.billing.offers.ServerSelectionHandler;

public final class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ServerMapView map;

    public MapGestureListener(ServerMapView serverMapView) {
        this.map = serverMapView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        // Returning true reports every down event as consumed.
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        ServerConfig serverConfig = ServerMapView.findServerAt(this.map, e.getX(), e.getY());
        if (serverConfig != null) {
            ServerClickListener listener = this.map.getListener();
            if (listener != null) {
                ((ServerSelectionHandler) listener).selectServer(serverConfig);
                return true;
            }
        }
        // A tap is reported as handled even when no server or listener is found.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        ServerMapView mapView = this.map;
        ServerConfig serverConfig = ServerMapView.findServerAt(mapView, e.getX(), e.getY());
        // With no server under the finger, the selected server is used only if camera.target is
        // set, its depthOf is above zero and its projected point lies within 20 density pixels of
        // the press, which is 60 px at density 3.
        if (serverConfig == null) {
            float x = e.getX();
            float y = e.getY();
            GlobeProjection globeProjection = mapView.projection;
            GlobeVector globeVector = mapView.camera.target;
            if (globeVector != null) {
                serverConfig = mapView.selected;
                if (serverConfig != null) {
                    // The projection is updated before its depth and screen coordinates are read.
                    mapView.updateProjection();
                    if (globeProjection.depthOf(globeVector) <= 0.0d || !(((float) Math.hypot(globeProjection.toScreenX(globeVector) - x, globeProjection.toScreenYVector(globeVector) - y)) <= mapView.pixelDensity * 20)) {
                        serverConfig = null;
                    }
                }
            }
        }
        if (serverConfig == null) {
            return;
        }
        ServerMapView.onServerLongPress(mapView, serverConfig);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e2, "e2");
        ServerMapView serverMapView = this.map;
        // Flings are ignored while canMove is false or a pinch is in progress, and false is
        // returned.
        if (ServerMapView.canMove(serverMapView) && !serverMapView.scaleDetector.isInProgress()) {
            double degreesPerPixel = ServerMapView.degreesPerPixel(serverMapView);
            // Speeds become degrees via degreesPerPixel and are clamped to plus or minus 400 /
            // zoomLevel, so the limit is 100 at zoom 4 and about 28.6 at zoom 14.
            double zoomLevel = 400.0d / serverMapView.getCamera().zoomLevel;
            double d = -zoomLevel;
            serverMapView.lastZoom = kotlin.ranges.RangesKt.coerceIn(velocityY * degreesPerPixel, d, zoomLevel);
            // The horizontal velocity is negated before going into lastCenter, while the vertical
            // one goes into lastZoom unchanged.
            serverMapView.lastCenter = kotlin.ranges.RangesKt.coerceIn((-velocityX) * degreesPerPixel, d, zoomLevel);
            serverMapView.lastUpdateTime = SystemClock.uptimeMillis();
            serverMapView.idleScheduled = true;
            serverMapView.postOnAnimation(serverMapView.tourTask);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e2, "e2");
        ServerMapView serverMapView = this.map;
        double degreesPerPixel = ServerMapView.degreesPerPixel(serverMapView);
        // Vertical drag shifts fieldOfView by pixels times degreesPerPixel, held within -75 to 75
        // like the latitude in onDoubleTap; horizontal drag accumulates into velocity with no
        // bound.
        serverMapView.getCamera().fieldOfView = kotlin.ranges.RangesKt.coerceIn(serverMapView.getCamera().fieldOfView - (degreesPerPixel * distanceY), -75.0d, 75.0d);
        GlobeState camera = serverMapView.getCamera();
        camera.velocity = distanceX * degreesPerPixel + camera.velocity;
        serverMapView.onCameraChanged();
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        ServerMapView serverMapView = this.map;
        // Once zoomLevel reaches 13.86, a double tap animates back to zoom 1 over 600 ms, centered
        // on computeCenter(1.0) or, when that is null, on the current fieldOfView and velocity.
        if (serverMapView.getCamera().zoomLevel >= 13.86d) {
            kotlin.Pair computeCenter = serverMapView.computeCenter(1.0d);
            if (computeCenter == null) {
                computeCenter = new kotlin.Pair(Double.valueOf(serverMapView.getCamera().fieldOfView), Double.valueOf(serverMapView.getCamera().velocity));
            }
            serverMapView.animateCamera(((Number) computeCenter.getFirst()).doubleValue(), ((Number) computeCenter.getSecond()).doubleValue(), 1.0d, 600L);
            return true;
        }
        // Project the tapped point back onto the unit sphere; null when the tap misses the globe
        serverMapView.updateProjection();
        GlobeProjection globeProjection = serverMapView.projection;
        float x = e.getX();
        float y = e.getY();
        float dx = x - globeProjection.centerX;
        float radius = globeProjection.radius;
        // d1 and d2 are the tap offsets in globe radii, with y flipped so up is positive; d3 is
        // the squared depth and is negative when the tap falls outside the disc.
        double d1 = dx / radius;
        double d2 = (globeProjection.centerY - y) / radius;
        double d3 = 1 - d1 * d1 - d2 * d2;
        GlobeVector screenToSphere;
        if (d3 < 0.0d) {
            screenToSphere = null;
        } else {
            double sqrt = Math.sqrt(d3);
            // The point (d1, d2, sqrt) is rotated by the projection's matrix terms into globe
            // coordinates; a tap on the disc center gives (m20, m21, m22).
            double sphereX = globeProjection.m20 * sqrt + (globeProjection.m02 * d2 + globeProjection.m00 * d1);
            double sphereY = globeProjection.m21 * sqrt + (globeProjection.m10 * d2 + globeProjection.m01 * d1);
            double sphereZ = globeProjection.m22 * sqrt + globeProjection.m12 * d2;
            screenToSphere = new GlobeVector(sphereX, sphereY, sphereZ);
        }
        // The target zoom is 2.5 times the current one, capped at 14: zoom 2 becomes 5 and zoom 6
        // becomes 14.
        double min = Math.min(14.0d, serverMapView.getCamera().zoomLevel * 2.5d);
        // A tap off the globe still zooms in but keeps the current position.
        if (screenToSphere == null) {
            serverMapView.animateCamera(serverMapView.getCamera().fieldOfView, serverMapView.getCamera().velocity, min, 600L);
            return true;
        }
        // Latitude is clamped to the same -75 to 75 range as dragging, and longitude goes through
        // wrapLongitude.
        serverMapView.animateCamera(kotlin.ranges.RangesKt.coerceIn(screenToSphere.getLatitude(), -75.0d, 75.0d), serverMapView.wrapLongitude(screenToSphere.getLongitude()), min, 600L);
        return true;
    }
}
