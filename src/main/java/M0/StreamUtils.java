package M0;

import android.content.Context;
import android.content.res.Configuration;

/**
 * View helpers of the glass tab bar.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * True when the context's configuration is in night mode.
     */
    public static boolean isDarkTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
