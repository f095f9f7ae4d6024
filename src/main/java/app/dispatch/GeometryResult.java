package app.dispatch;

/**
 * The globe's border lines as read from the globe/borders.bin asset (VpnUtils.parseGeometry):
 * points holds three floats per point, and shape i runs from point ranges[i] up to, not including,
 * point ranges[i + 1]; the last entry of ranges closes the last shape.
 */
public final class GeometryResult {
    public final float[] points;
    public final int[] ranges;

    public GeometryResult(float[] points, int[] ranges) {
        this.points = points;
        this.ranges = ranges;
    }
}
