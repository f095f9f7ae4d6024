package util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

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

    /**
     * Shows message in a plain dialog with one OK button; listener (may be null) hears the button,
     * and cancelable says whether back or a tap outside closes it too.
     */
    public static AlertDialog showAlert(Context context, String message, boolean cancelable, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    /**
     * The same plain message dialog as showAlert.
     */
    public static AlertDialog showMessage(Context context, String message, boolean cancelable, DialogInterface.OnClickListener listener) {
        return showAlert(context, message, cancelable, listener);
    }

    /**
     * True in night mode (the night bits of uiMode say yes); the same test as
     * app.ui.util.StreamUtils.isNightMode.
     */
    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    /**
     * The same plain message dialog as showAlert, under the name the fragments' showMessage calls.
     */
    public static AlertDialog show(Context context, String message, boolean cancelable, DialogInterface.OnClickListener listener) {
        return showAlert(context, message, cancelable, listener);
    }
}
