/*
 * Stand-in for Firebase Crashlytics' Settings (Crashlytics is not served here): the app settings
 * fetched for a crash report; the app's code only tests them for null.
 */
package com.google.firebase.crashlytics.internal.settings;

public class Settings {
}
