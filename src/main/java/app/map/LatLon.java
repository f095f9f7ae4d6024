/*
 * Immutable latitude and longitude pair in degrees, convertible to a unit GlobeVector.
 */
package app.map;

public final class LatLon {
    public final double latitude;
    public final double longitude;

    public LatLon(double d, double d2) {
        this.latitude = d;
        this.longitude = d2;
    }

    public final GlobeVector toVec3() {
        // Degrees become radians, then x = cos lat · cos lon, y = cos lat · sin lon, z = sin lat;
        // (0, 90) gives about (0, 1, 0) and latitude 90 gives about (0, 0, 1).
        double d = (3.141592653589793d * this.latitude) / 180;
        double d2 = (3.141592653589793d * this.longitude) / 180;
        return new GlobeVector(Math.cos(d) * Math.cos(d2), Math.cos(d) * Math.sin(d2), Math.sin(d));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatLon)) {
            return false;
        }
        LatLon latLon = (LatLon) obj;
        // Double.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, matching
        // Double.hashCode.
        return Double.compare(this.latitude, latLon.latitude) == 0 && Double.compare(this.longitude, latLon.longitude) == 0;
    }

    public final int hashCode() {
        return Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31);
    }

    public final String toString() {
        return "LatLon(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
