/*
 * Immutable value describing one server shown on the globe: host, title, flag URL, location and
 * whether it is dedicated. It has value equality over all five fields and a readable toString.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

public final class GlobeServer {
    public final boolean isDedicated;
    public final LatLon place;
    public final String flagUrl;
    public final String hostname;
    public final String title;

    public GlobeServer(String hostname, String title, String flagUrl, LatLon place, boolean isDedicated) {
        this.hostname = hostname;
        this.title = title;
        this.flagUrl = flagUrl;
        this.place = place;
        this.isDedicated = isDedicated;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GlobeServer)) {
            return false;
        }
        GlobeServer other = (GlobeServer) o;
        // Intrinsics.areEqual treats two nulls as equal, so servers whose missing fields are both
        // null still match; place is compared with its own equals.
        return Intrinsics.areEqual(this.hostname, other.hostname) &&
                Intrinsics.areEqual(this.title, other.title) &&
                Intrinsics.areEqual(this.flagUrl, other.flagUrl) &&
                Intrinsics.areEqual(this.place, other.place) &&
                this.isDedicated == other.isDedicated;
    }

    @Override
    public final int hashCode() {
        String hostname = this.hostname;
        int hashCode = (hostname == null ? 0 : hostname.hashCode()) * 31;
        String title = this.title;
        int hashCode2 = (hashCode + (title == null ? 0 : title.hashCode())) * 31;
        String flagUrl = this.flagUrl;
        int hashCode3 = (hashCode2 + (flagUrl == null ? 0 : flagUrl.hashCode())) * 31;
        LatLon latLon = this.place;
        // Each field hash is folded in with factor 31, and nulls count as 0. A server whose
        // references are all null and whose isDedicated is false hashes to
        // Boolean.hashCode(false), which is 1237.
        return Boolean.hashCode(this.isDedicated) + ((hashCode3 + (latLon != null ? latLon.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        String hostname = this.hostname;
        String title = this.title;
        String flagUrl = this.flagUrl;
        LatLon latLon = this.place;
        boolean dedicated = this.isDedicated;
        StringBuilder builder = new StringBuilder("GlobeServer(hostname=").append(hostname).append(", title=").append(title).append(", flagUrl=");
        builder.append(flagUrl);
        builder.append(", place=");
        builder.append(latLon);
        builder.append(", isDedicated=");
        builder.append(dedicated);
        builder.append(")");
        return builder.toString();
    }
}
