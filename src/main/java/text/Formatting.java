package text;

import android.content.Context;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicsCompat;

/**
 * Text shown as it is whatever the reading direction of the language.
 */
public final class Formatting {
    private Formatting() {
    }

    /**
     * An IP address for display: kept left to right, so it does not come out scrambled inside a
     * right-to-left text; empty when there is none.
     */
    public static String format(Context context, String ip) {
        if (ip == null) {
            return "";
        }
        BidiFormatter formatter = BidiFormatter.getInstance(context.getResources().getConfiguration().getLocales().get(0));
        return formatter.unicodeWrap(ip, TextDirectionHeuristicsCompat.LTR);
    }
}
