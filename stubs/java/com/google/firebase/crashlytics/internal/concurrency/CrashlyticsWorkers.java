/*
 * Stand-in for Firebase Crashlytics' CrashlyticsWorkers (Crashlytics is not served here): only the
 * common worker, that reports are handled on.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import java.util.concurrent.Executors;

public final class CrashlyticsWorkers {
    public final CrashlyticsWorker common = new CrashlyticsWorker(Executors.newSingleThreadExecutor());
}
