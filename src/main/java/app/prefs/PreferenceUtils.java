package app.prefs;

import android.content.SharedPreferences;

/**
 * One-value writes to shared preferences, each applied at once (asynchronously).
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /** Stores the value under key, or removes the key when the value is null. */
    public static void putStringOrRemove(SharedPreferences preferences, String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    /** Stores the value under key; preferences is the SharedPreferences of a preferences wrapper. */
    public static void putString(Object preferences, String key, String value) {
        ((SharedPreferences) preferences).edit().putString(key, value).apply();
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
