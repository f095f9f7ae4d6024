package app.map;

import app.util.AppUtils;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Geometry helpers for the globe.
 */
public final class GlobeMath {
    /**
     * Set containing only "United_Kingdom".
     */
    public static final Set UNITED_KINGDOM_NAMES = AppUtils.singletonSet("United_Kingdom");

    /**
     * Marker size in pixels: 29 density units when the smaller viewport side is at least 500
     * density units, otherwise 22.
     *
     * @param w logical viewport width
     * @param h logical viewport height
     * @param d display density
     * @return tile size in pixels
     */
    public static float computeTileSize(float w, float h, float d) {
        // The threshold is in density units: a 1000x2000 view at density 2 gives 500, so 29 is
        // chosen.
        float basePx = Math.min(w, h) / d >= 500.0f ? 29.0f : 22.0f;
        // Scales back to pixels, e.g. 29 at density 2 gives 58.
        return d * basePx;
    }

    /**
     * Globe radius for the given viewport, scaled by the current zoom.
     *
     * @param w   logical viewport width
     * @param h   logical viewport height
     * @param zoom current zoom factor
     * @return globe radius in logical pixels
     */
    public static float computeRadius(float w, float h, double zoom) {
        // The globe fills 76% of half the smaller side; 1000x2000 at zoom 1 gives radius 380.
        return (float) ((((Math.min(w, h) / 2) * 0.76f) * zoom));
    }

    /**
     * Zoom derived from the angle between the selected marker and its nearest other marker,
     * clamped to [2.8, 14]; 2.8 when there is no such marker.
     *
     * @param selected currently selected marker
     * @param others   other markers
     * @param w        viewport width
     * @param h        viewport height
     * @param d        display density
     * @return computed zoom value
     */
    public static double computeMinZoom(GlobeVector selected, List others, float w, float h, float d) {
        Intrinsics.checkNotNullParameter(selected, "place");
        Intrinsics.checkNotNullParameter(others, "others");
        double maxGap = 2.8d;
        // Radius at zoom 1, so the result is the zoom multiplier needed, not an absolute size.
        double radius = computeRadius(w, h, 1.0d);
        double tileSize = computeTileSize(w, h, d);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(others, 10));
        Iterator it = others.iterator();
        while (it.hasNext()) {
            GlobeVector other = (GlobeVector) it.next();
            Intrinsics.checkNotNullParameter(other, "other");
            // The dot product is clamped because rounding can push it slightly past ±1, where acos
            // returns NaN.
            arrayList.add(Double.valueOf(Math.acos(kotlin.ranges.RangesKt.coerceIn(
                    (selected.xComponent * other.xComponent) + (selected.yComponent * other.yComponent)
                            + (selected.zComponent * other.zComponent), -1.0d, 1.0d))));
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            // Drops markers at practically the same spot as the selection, including the selection
            // itself if listed.
            if (((Number) obj).doubleValue() > 1.0E-6d) {
                arrayList2.add(obj);
            }
        }
        Iterator it2 = arrayList2.iterator();
        Double nearestAngle = null;
        if (!it2.hasNext()) {
            nearestAngle = null;
        } else {
            double next = ((Number) it2.next()).doubleValue();
            while (it2.hasNext()) {
                next = Math.min(next, ((Number) it2.next()).doubleValue());
            }
            nearestAngle = next;
        }
        // No neighbour or a degenerate viewport gives the floor zoom of 2.8.
        if (radius <= 0.0d || nearestAngle == null) {
            return maxGap;
        }
        // Spacing in pixels wanted (1.7 tiles plus 6 dp) divided by the arc length at zoom 1; e.g.
        // tile 58, d 2, angle 0.1, radius 380 gives 110.6/38, about 2.91.
        double gapPixels = ((tileSize * 1.7d) + (6 * d)) / (nearestAngle * radius);
        // Clamped to the range 2.8 through 14.
        return Math.min(14.0d, Math.max(maxGap, gapPixels));
    }
}
