/*
 * Stand-in for Firebase Crashlytics' CrashlyticsCore (Crashlytics is not served here): only the
 * member the app's code reads, the controller that records non-fatal events.
 */
package com.google.firebase.crashlytics.internal.common;

public class CrashlyticsCore {
    public final CrashlyticsController controller;

    public CrashlyticsCore(CrashlyticsController controller) {
        this.controller = controller;
    }
}
