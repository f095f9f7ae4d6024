/*
 * Normalizes typed activation codes and turns platform identifiers into display names, with a
 * fixed set of host names exposed alongside. A code is upper-cased and stripped of whitespace and
 * hyphens. It must then be exactly eight characters from a restricted alphabet, and it is returned
 * as two groups of four. A platform string is trimmed and lower-cased before the lookup.
 */
package app.auth.remote;

import java.util.Locale;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class ActivationCodes {
    public static final Set trustedHosts = SetsKt.setOf(new String[]{"provider.example", "www.provider.example"});

    /**
     * Null input counts as empty and so returns null. For example " ab2c-d3ef " compacts to
     * "AB2CD3EF", passes both checks and comes back as "AB2C-D3EF".
     */
    public static String a(String code) {
        String input = code == null ? "" : code;
        Locale locale = Locale.ROOT;
        String upper = input.toUpperCase(locale);
        StringBuilder builder = new StringBuilder();
        int length = upper.length();
        int index = 0;
        while (index < length) {
            char letter = upper.charAt(index);
            if (!CharsKt.isWhitespace(letter) && letter != '-') {
                builder.append(letter);
            }

            ++index;
        }

        String compact = builder.toString();
        if (compact.length() != 8) {
            return null;
        }

        index = 0;
        while (index < compact.length()) {
            if (!StringsKt.contains("23456789ABCDEFGHJKLMNPQRSTUVWXYZ", compact.charAt(index), false)) {
                return null;
            }

            ++index;
        }

        String head = compact.substring(0, 4);
        String tail = compact.substring(4);
        return head + "-" + tail;
    }

    public static String b(String platform) {
        String trimmed;
        String normalized;
        if (platform != null && (trimmed = StringsKt.trim((CharSequence) platform).toString()) != null) {
            Locale locale = Locale.ROOT;
            normalized = trimmed.toLowerCase(locale);
        } else {
            normalized = null;
        }

        if (normalized == null) {
            return null;
        }

        // Both "firetv" and "vega" break out of the switch to the shared "Fire TV" return; unknown
        // values give null.
        switch (normalized) {
            case "firetv": {
                break;
            }
            case "tvos": {
                return "Apple TV";
            }
            case "vega": {
                break;
            }
            case "androidtv": {
                return "Android TV";
            }
            default: {
                return null;
            }
        }

        return "Fire TV";
    }
}
