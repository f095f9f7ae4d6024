/*
 * Stand-in for Firebase Crashlytics' CrashlyticsController (Crashlytics is not served here): the
 * open session, the uncaught-exception handler and the coordinator that keeps the events.
 */
package com.google.firebase.crashlytics.internal.common;

public class CrashlyticsController {
    /** Null until an uncaught-exception handler is installed. */
    public CrashlyticsUncaughtExceptionHandler exceptionHandler;
    public final SessionReportingCoordinator coordinator;
    private volatile String sessionId;

    public CrashlyticsController(SessionReportingCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    /** The id of the open session, or null while none is open. */
    public String currentSessionId() {
        return sessionId;
    }

    /** Opens the session sessionId; onDemand tells whether it was opened for an on-demand report. */
    public void setFlag(String sessionId, Boolean onDemand) {
        this.sessionId = sessionId;
    }
}
