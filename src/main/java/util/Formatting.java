package util;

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
}
