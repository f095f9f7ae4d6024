package app.auth.remote;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Labels of dedicated servers, keyed by dedicated id. A server without an entry has no label, and
 * callers fall back to their own (see {@link DedicatedServers#displayName}).
 */
public final class DedicatedLabels {
    public static final Map<String, String> LABELS = new LinkedHashMap<>();

    private DedicatedLabels() {
    }

    /**
     * The label stored for the dedicated id, or null when the id is null or has no label. Ultra
     * seats share their owner's dedicated id, so they get the same label.
     */
    public static String labelFor(String dedicatedId, boolean ultraSeat) {
        if (dedicatedId == null) {
            return null;
        }
        return LABELS.get(dedicatedId);
    }
}
