/*
 * Stand-in for Firebase Crashlytics' SettingsProvider (Crashlytics is not served here): where the
 * app settings of a crash come from; the app's code only passes it on.
 */
package com.google.firebase.crashlytics.internal.settings;

public interface SettingsProvider {
}
