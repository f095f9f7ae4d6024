/*
 * Immutable outcome of a successful fetch: the full config blob plus its timestamp and fetchId.
 * ConfigFetchJob slices the blob per key and passes fetchId to ConfigSubscriber.deliver, which
 * uses it to drop stale deliveries. ReuseResult wraps an instance and delegates its equality to
 * it.
 */
package app.analytics.config;

import java.util.Map;

public final class SuccessResult implements FetchResult {
    public final Map blob;
    public final long fetchId;
    public final long timestamp;

    /**
     * Arguments come in the order map, timestamp, fetchId; both are longs, so swapping them
     * compiles but feeds the timestamp into the staleness check. A null blob throws.
     */
    public SuccessResult(Map map, long timestamp, long fetchId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "blob");
        this.blob = map;
        this.timestamp = timestamp;
        this.fetchId = fetchId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        SuccessResult successResult = (SuccessResult) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.blob, successResult.blob)) {
            return false;
        }
        if (this.timestamp != successResult.timestamp) {
            return false;
        }
        return this.fetchId == successResult.fetchId;
    }

    public final int hashCode() {
        int blobHash = this.blob.hashCode() * 31;
        int timestampHash = Long.hashCode(this.timestamp);
        // Equals ((31 * blobHash + timestampHash) * 31) + fetchIdHash; e.g. an empty blob,
        // timestamp 1 and fetchId 2 give (0 + 1) * 31 + 2 = 33.
        return Long.hashCode(this.fetchId) + ((timestampHash + blobHash) * 31);
    }

    public final String toString() {
        return "Success(blob=" + this.blob + ", timestamp=" + this.timestamp + ", fetchId=" + this.fetchId + ")";
    }
}
