/*
 * Immutable 3D vector on the unit sphere. It converts to latitude and longitude in degrees,
 * compares direction by dot product, and acts as a value with exact equality.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * A direction vector on the globe.
 */
public final class GlobeVector {
    public final double zComponent;
    public final double xComponent;
    public final double yComponent;

    public GlobeVector(double x, double y, double z) {
        this.xComponent = x;
        this.yComponent = y;
        this.zComponent = z;
    }

    public final double getLatitude() {
        // z is clamped to [-1, 1] so that rounding just past 1 gives 90 rather than NaN; for
        // example, (0, 0, 1) gives latitude 90.
        return (Math.asin(RangesKt.coerceIn(this.zComponent, -1.0d, 1.0d)) * 180) / 3.141592653589793d;
    }

    public final double getLongitude() {
        // atan2 keeps the quadrant, so (0, 1, 0) gives 90 and (-1, 0, 0) gives 180.
        return (Math.atan2(this.yComponent, this.xComponent) * 180) / 3.141592653589793d;
    }

    public final boolean isSameDirection(GlobeVector globeVector) {
        Intrinsics.checkNotNullParameter(globeVector, "other");
        // Assumes unit vectors: the dot product must lie within 1e-9 of 1, so (2, 0, 0) against
        // (1, 0, 0) gives a dot of 2 and does not count as the same.
        return Math.abs(1
                - ((this.xComponent * globeVector.xComponent) + (this.yComponent * globeVector.yComponent)
                + (this.zComponent * globeVector.zComponent))) < 1.0E-9d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Double.compare makes NaN equal to NaN but 0.0 unequal to -0.0, which keeps equals
        // consistent with hashCode.
        return (obj instanceof GlobeVector)
                && Double.compare(this.xComponent, ((GlobeVector) obj).xComponent) == 0
                && Double.compare(this.yComponent, ((GlobeVector) obj).yComponent) == 0
                && Double.compare(this.zComponent, ((GlobeVector) obj).zComponent) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.zComponent) + ((Double.hashCode(this.yComponent)
                + (Double.hashCode(this.xComponent) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "GlobeVector(x=" + this.xComponent + ", y=" + this.yComponent + ", z=" + this.zComponent + ")";
    }
}
