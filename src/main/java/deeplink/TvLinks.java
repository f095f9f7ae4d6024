package deeplink;

import java.util.Locale;
import java.util.Set;

import app.auth.remote.ActivationCodes;

/**
 * The https links that open TV approval on a phone: https://<host>/tv/<code>, on the provider's
 * own hosts only.
 */
public final class TvLinks {
    /** Hosts whose /tv/<code> links are handled, lower case. */
    public static final Set TV_LINK_HOSTS = ActivationCodes.trustedHosts;

    /** The letters a TV code is made of (no 0, 1, I or O). */
    public static final String CODE_ALPHABET = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private TvLinks() {
    }

    /**
     * The TV code in a link segment: upper-cased, without dashes and spaces, so "abcd-2345" gives
     * "ABCD2345". Anything that is not eight letters of the code alphabet gives null.
     */
    public static String parseCode(String segment) {
        if (segment == null) {
            return null;
        }
        String code = segment.replace("-", "").replace(" ", "").toUpperCase(Locale.ROOT);
        if (code.length() != 8) {
            return null;
        }
        for (int i = 0; i < code.length(); i++) {
            if (CODE_ALPHABET.indexOf(code.charAt(i)) < 0) {
                return null;
            }
        }
        return code;
    }
}
