package common;

import android.content.SharedPreferences;

/**
 * One-line preference writes: each sets one key and applies the change.
 */
public final class Helpers {
    private Helpers() {}

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A null value removes the key.
     */
    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
