package android.support.v4.media.session;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The project's own helpers kept under this name; only the device check is called.
 */
public abstract class a_2 {

    /**
     * True when the device runs in television UI mode (Android TV and similar).
     */
    public static boolean m(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
