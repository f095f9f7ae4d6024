package app.analytics2;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * Configuration callback of the {@link AnalyticsTracker}: a configuration change can switch the
 * system night mode, so the theme user properties are sent again (they are sent only on change).
 */
public final class EmailFragment implements ComponentCallbacks {
    public final AnalyticsTracker tracker;

    public EmailFragment(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        tracker.sendThemeProperties();
    }

    @Override
    public final void onLowMemory() {
    }
}
