/*
 * Applies pinch gestures to a ServerMapView's camera by scaling zoomLevel.
 */
package app.map;

import android.view.ScaleGestureDetector;

public final class MapScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final ServerMapView map;

    public MapScaleListener(ServerMapView serverMapView) {
        this.map = serverMapView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scaleGestureDetector, "detector");
        ServerMapView serverMapView = this.map;
        // Zoom is multiplied by the scale factor and held within 1 to 14; zoom 10 with factor 1.5
        // gives 15, which is stored as 14.
        serverMapView.getCamera().zoomLevel = kotlin.ranges.RangesKt.coerceIn(serverMapView.getCamera().zoomLevel * ((double) scaleGestureDetector.getScaleFactor()), 1.0d, 14.0d);
        serverMapView.onCameraChanged();
        return true;
    }
}
