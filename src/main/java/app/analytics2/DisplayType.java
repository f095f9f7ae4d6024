package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity callbacks of the {@link AnalyticsTracker}: each resumed screen sends the theme user
 * properties again, so a theme chosen in the settings is reported once it shows (they are sent
 * only on change).
 */
public final class DisplayType implements Application.ActivityLifecycleCallbacks {
    public final AnalyticsTracker tracker;

    public DisplayType(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        tracker.sendThemeProperties();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
