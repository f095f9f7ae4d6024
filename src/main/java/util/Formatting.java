package util;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

public final class Formatting {
    private Formatting() {
    }

    /**
     * False when the user has turned animations off (animator duration scale 0), so views show a
     * still frame instead of looping.
     */
    public static boolean areAnimationsEnabled(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0.0f;
    }

    /**
     * Whether the device is worth the cost of live blur (render effects): not on low-RAM devices.
     */
    public static boolean supportsBlur(Context context) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        return activityManager == null || !activityManager.isLowRamDevice();
    }
}
