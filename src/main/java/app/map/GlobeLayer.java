package app.map;

/**
 * One level of detail of the globe's land dots: points holds x, y, z of each dot on the unit
 * sphere, grouped by latitude band. Band i holds the dots from cellStarts[i] up to
 * cellStarts[i + 1], centred on latitude centers[i] (degrees); angularRadius is the band's half
 * height in degrees, so ServerMapView can skip bands out of view without projecting their dots.
 */
public final class GlobeLayer {
    public final float[] points;
    public final float[] centers;
    public final int[] cellStarts;
    public final double angularRadius;

    public GlobeLayer(float[] points, float[] centers, int[] cellStarts, double angularRadius) {
        this.points = points;
        this.centers = centers;
        this.cellStarts = cellStarts;
        this.angularRadius = angularRadius;
    }
}
