/*
 * Stand-in for Firebase Crashlytics' SessionReportingCoordinator (Crashlytics is not served here):
 * keeps the persisted events in memory and sends nothing.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SessionReportingCoordinator {
    /** One persisted event: what was thrown, on which thread, its type and metadata. */
    public static final class PersistedEvent {
        public final Throwable throwable;
        public final String threadName;
        public final String eventType;
        public final EventMetadata metadata;
        public final boolean includeAllThreads;

        PersistedEvent(Throwable throwable, String threadName, String eventType, EventMetadata metadata, boolean includeAllThreads) {
            this.throwable = throwable;
            this.threadName = threadName;
            this.eventType = eventType;
            this.metadata = metadata;
            this.includeAllThreads = includeAllThreads;
        }
    }

    public final List<PersistedEvent> events = new ArrayList<>();

    public synchronized void persistEvent(Throwable throwable, Thread thread, String eventType, EventMetadata metadata, boolean includeAllThreads) {
        events.add(new PersistedEvent(throwable, thread.getName(), eventType, metadata, includeAllThreads));
    }

    /** Sends the finished reports (of sessionId alone when not null); nothing is sent here. */
    public Task<Void> sendReports(String sessionId, Executor executor) {
        return Tasks.forResult(null);
    }
}
