/*
 * Stand-in for Firebase Crashlytics' CrashlyticsUncaughtExceptionHandler (Crashlytics is not served
 * here): only the flag that is set while a crash is being handled.
 */
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashlyticsUncaughtExceptionHandler {
    public final AtomicBoolean handling = new AtomicBoolean(false);
}
