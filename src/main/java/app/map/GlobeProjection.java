package app.map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orthographic projection of globe vectors onto the screen: a rotation matrix plus the screen
 * radius and centre.
 */
public final class GlobeProjection {
    public double m10;
    public double m12;
    public double m20;
    public double m21;
    public double m22;
    public double m00;
    public double m01;
    public double m02;
    public float centerX;
    public float centerY;
    public float radius;

    public GlobeProjection() {
    }

    /**
     * Projects a vector to screen x.
     *
     * @param v normalized surface direction
     * @return screen-space x coordinate
     */
    public final float toScreenX(GlobeVector v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The z term is absent from this row, so a vector's z does not move screen x.
        return (float) ((((this.m00 * v.xComponent) + (this.m01 * v.yComponent)) * this.radius) + this.centerX);
    }

    /**
     * Projects a point given by its components to screen y (axis flipped).
     *
     * @param x x component
     * @param y y component
     * @param z z component
     * @return screen-space y coordinate
     */
    public final float toScreenY(float x, float y, float z) {
        double cy = this.centerY;
        double scale = this.radius;
        // Subtracted because screen y grows downward while the projected y grows upward.
        return (float) (cy - ((((this.m02 * x) + (this.m10 * y)) + (this.m12 * z)) * scale));
    }

    /**
     * Depth of a vector along the view axis.
     *
     * @param v normalized surface direction
     * @return view-space depth
     */
    public final double depthOf(GlobeVector v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Positive depth faces the viewer; callers can use its sign to hide the far side.
        return (this.m20 * v.xComponent) + (this.m21 * v.yComponent) + (this.m22 * v.zComponent);
    }

    /**
     * Build the rotation matrix from a centre given in degrees, and store the screen geometry
     */
    public final void setRotation(double lon, double lat, float screenRadius, float cx, float cy) {
        // Degrees to radians; the latitude argument drives the first row and the longitude
        // argument drives the other two.
        double lonRad = (lon * 3.141592653589793d) / 180;
        double latRad = (lat * 3.141592653589793d) / 180;
        // Screen geometry is stored with the matrix so both stay consistent for the next
        // projection.
        this.radius = screenRadius;
        this.centerX = cx;
        this.centerY = cy;
        this.m00 = -Math.sin(latRad);
        this.m01 = Math.cos(latRad);
        this.m02 = -Math.sin(lonRad) * Math.cos(latRad);
        this.m10 = -Math.sin(lonRad) * Math.sin(latRad);
        this.m12 = Math.cos(lonRad);
        this.m20 = Math.cos(lonRad) * Math.cos(latRad);
        this.m21 = Math.cos(lonRad) * Math.sin(latRad);
        this.m22 = Math.sin(lonRad);
    }

    /**
     * Projects a vector to screen y (axis flipped).
     *
     * @param v normalized surface direction
     * @return screen-space y coordinate
     */
    public final float toScreenYVector(GlobeVector v) {
        Intrinsics.checkNotNullParameter(v, "v");
        double cy = this.centerY;
        double scale = this.radius;
        // Same formula as toScreenY, taking the components from a vector in double precision.
        return (float) (cy - ((((this.m02 * v.xComponent) + (this.m10 * v.yComponent)) + (this.m12 * v.zComponent)) * scale));
    }
}
