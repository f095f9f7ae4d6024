/*
 * Schedules a widget redraw on each device configuration change, such as a rotation or a
 * night-mode switch; low-memory callbacks are ignored.
 */
package widget;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

/** Schedules a widget redraw whenever the device configuration changes. */
public final class WidgetConfigListener implements ComponentCallbacks {

    public final Context context;

    public WidgetConfigListener(Context context) {
        this.context = context;
    }

    /**
     * Goes through scheduleRedraw, so several rapid changes produce a single redraw.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        WidgetUpdater.scheduleRedraw(context);
    }

    @Override public void onLowMemory() {}
}
