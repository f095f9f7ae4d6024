/*
 * Stand-in for Firebase Crashlytics' CrashlyticsController (Crashlytics is not served here): the
 * open session, the uncaught-exception handler and the coordinator that keeps the events.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

import java.util.Collections;
import java.util.concurrent.Callable;

public class CrashlyticsController {
    /** Null until an uncaught-exception handler is installed. */
    public CrashlyticsUncaughtExceptionHandler exceptionHandler;
    public final SessionReportingCoordinator coordinator;
    public final CrashlyticsWorkers workers = new CrashlyticsWorkers();
    /** Resolved once it is decided what happens to the reports left from earlier runs. */
    public final TaskCompletionSource<Void> pendingReports = new TaskCompletionSource<>();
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

    /** Logs the app-exception events waiting for analytics; analytics gets none here. */
    public static Task<Void> logPendingEvents(CrashlyticsController controller) {
        return Tasks.forResult(null);
    }

    /**
     * The work queued for an uncaught exception: records the crash as an event of the open
     * session, to be sent with the next reports.
     */
    public static final class CrashHandlerTask implements Callable<Task<Void>> {
        public final CrashlyticsController reporter;
        public final long timestampMillis;
        public final Throwable error;
        public final Thread thread;
        public final SettingsProvider settingsProvider;

        public CrashHandlerTask(CrashlyticsController reporter, long timestampMillis, Throwable error, Thread thread, SettingsProvider settingsProvider) {
            this.reporter = reporter;
            this.timestampMillis = timestampMillis;
            this.error = error;
            this.thread = thread;
            this.settingsProvider = settingsProvider;
        }

        @Override
        public Task<Void> call() {
            String sessionId = reporter.currentSessionId();
            if (sessionId != null) {
                EventMetadata metadata = new EventMetadata(sessionId, timestampMillis / 1000, Collections.emptyMap());
                reporter.coordinator.persistEvent(error, thread, "crash", metadata, true);
            }
            return Tasks.forResult(null);
        }
    }
}
