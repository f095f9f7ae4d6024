/*
 * Marker source whose payload is a fixed String; equals accepts any AnalyticsSdkSource and
 * hashCode is constant, so every instance is interchangeable with the shared ANALYTICS_SDK, whose
 * payload StoredConfigReadJob reads as its lookup key.
 */
package app.analytics.config;

public final class AnalyticsSdkSource extends EventQueueSink {
    public static final AnalyticsSdkSource ANALYTICS_SDK = new AnalyticsSdkSource("analyticsSDK.androidSDK");

    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof AnalyticsSdkSource;
        }
        return true;
    }

    public final int hashCode() {
        return -1003233137;
    }

    public final String toString() {
        return "AnalyticsSdk";
    }

    public AnalyticsSdkSource(Object payload) {
        super(payload);
    }
}
