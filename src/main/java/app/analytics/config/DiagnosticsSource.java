/*
 * Marker source whose payload is a fixed String; equals accepts any DiagnosticsSource and hashCode
 * is constant, so every instance is interchangeable with the shared DIAGNOSTICS.
 */
package app.analytics.config;

public final class DiagnosticsSource extends EventQueueSink {
    public static final DiagnosticsSource DIAGNOSTICS = new DiagnosticsSource("diagnostics.androidSDK");

    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof DiagnosticsSource;
        }
        return true;
    }

    public final int hashCode() {
        return 1333676177;
    }

    public final String toString() {
        return "Diagnostics";
    }

    public DiagnosticsSource(Object payload) {
        super(payload);
    }
}
