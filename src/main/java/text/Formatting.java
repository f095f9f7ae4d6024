package text;

import android.content.Context;

import androidx.core.text.BidiFormatter;

/**
 * Text shown as a value inside a sentence or label of the app's language.
 */
public final class Formatting {
    private Formatting() {
    }

    /**
     * Wraps value for the direction of the context's language, so a left-to-right value such as an
     * IP address keeps its order on a right-to-left screen; null gives "".
     */
    public static String format(Context context, String value) {
        if (value == null) {
            return "";
        }
        return BidiFormatter.getInstance(context.getResources().getConfiguration().getLocales().get(0)).unicodeWrap(value);
    }
}
