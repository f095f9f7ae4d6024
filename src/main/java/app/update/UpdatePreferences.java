package app.update;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The self-update's own preferences file, "direct_updates": the skipped and installing version
 * codes, the last check time and the reconnect flag.
 */
public final class UpdatePreferences {
    public final SharedPreferences prefs;

    public UpdatePreferences(Application application) {
        this.prefs = application.getSharedPreferences("direct_updates", 0);
    }
}
