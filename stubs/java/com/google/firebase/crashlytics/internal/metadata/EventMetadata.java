/*
 * Stand-in for Firebase Crashlytics' EventMetadata (Crashlytics is not served here): the session,
 * the time in seconds and the extra custom keys of one event.
 */
package com.google.firebase.crashlytics.internal.metadata;

import java.util.Map;

public final class EventMetadata {
    public final String sessionId;
    public final long timestamp;
    public final Map<?, ?> additionalCustomKeys;

    public EventMetadata(String sessionId, long timestamp, Map<?, ?> additionalCustomKeys) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.additionalCustomKeys = additionalCustomKeys;
    }
}
