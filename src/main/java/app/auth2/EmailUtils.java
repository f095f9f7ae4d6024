package app.auth2;

import java.util.Locale;

import app.text.CaseUtils;

/**
 * Email helpers shared by the signup screens.
 */
public abstract class EmailUtils {

    public static final y5.g_2 EMAIL_PATTERN = new y5.g_2("[A-Za-z0-9.!#$%&'*+/=?^_`{|}~-]+@[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?)+");

    // Trims the address and lower-cases the domain part only.
    public static String normalize(String str) {
        String strTrim;
        if (str != null) {
            strTrim = y5.i_2.j0(str).toString();
        } else {
            strTrim = null;
        }
        if (strTrim == null) {
            strTrim = "";
        }
        // The split is made after the first '@'; without one, only the trimmed text is returned.
        int iIndexOf = y5.i_2.V(strTrim, '@', 0, 6);
        if (iIndexOf < 0) {
            return strTrim;
        }
        iIndexOf++;
        String strSubstring = strTrim.substring(0, iIndexOf);
        String strSubstring2 = strTrim.substring(iIndexOf);
        // Locale.ROOT keeps lower-casing of the domain free of locale rules.
        Locale locale = Locale.ROOT;
        return strSubstring.concat(CaseUtils.toLowerCase(locale, "ROOT", strSubstring2, locale, "toLowerCase(...)"));
    }

    /**
     * Returns null when valid, EMPTY for "", and INVALID for anything over 254 characters or not
     * matching the pattern.
     */
    public static EmailValidationResult validate(String email) {
        if (email.length() == 0) {
            return EmailValidationResult.EMPTY;
        }
        if (email.length() <= 254) {
            y5.g_2 pattern = EmailUtils.EMAIL_PATTERN;
            if (pattern.m.matcher(email).matches()) {
                return null;
            }
        }
        return EmailValidationResult.INVALID;
    }
}
