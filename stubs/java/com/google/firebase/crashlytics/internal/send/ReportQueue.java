/*
 * Stand-in for Firebase Crashlytics' ReportQueue (Crashlytics is not served here): only the
 * data-transport Transport that its reports go through.
 */
package com.google.firebase.crashlytics.internal.send;

import com.google.android.datatransport.Transport;

public final class ReportQueue {
    public final Transport<?> holder;

    public ReportQueue(Transport<?> holder) {
        this.holder = holder;
    }
}
