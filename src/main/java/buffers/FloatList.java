package buffers;

import java.util.Arrays;

/**
 * A growable float array of globe points (VpnUtils.parseGeometry): each point is stored as the
 * unit vector of its latitude and longitude, three floats x, y, z with z toward the north pole
 * (as app.map.LatLon.toVec3), so size grows by three per point. values may hold spare capacity
 * past size.
 */
public final class FloatList {
    public float[] values;
    public int size;

    public FloatList(int capacity) {
        this.values = new float[capacity];
    }

    /** Appends the point at latitude and longitude, in degrees. */
    public final void add(double latitude, double longitude) {
        if (this.size + 3 > this.values.length) {
            this.values = Arrays.copyOf(this.values, Math.max(this.size + 3, this.values.length * 2));
        }
        double lat = latitude * Math.PI / 180;
        double lon = longitude * Math.PI / 180;
        this.values[this.size] = (float) (Math.cos(lat) * Math.cos(lon));
        this.values[this.size + 1] = (float) (Math.cos(lat) * Math.sin(lon));
        this.values[this.size + 2] = (float) Math.sin(lat);
        this.size += 3;
    }
}
