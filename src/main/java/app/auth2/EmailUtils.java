/*
 * Cleans up and checks email addresses: callers run normalize on the raw field text and pass its
 * result to validate, which returns null for an accepted address and an EmailValidationResult
 * otherwise.
 */
package app.auth2;

import java.util.Locale;


public abstract class EmailUtils {

    public static final kotlin.text.Regex EMAIL_PATTERN = new kotlin.text.Regex("[A-Za-z0-9.!#$%&'*+/=?^_`{|}~-]+@[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?)+");

    // Trims the address and lower-cases the domain part only.
    public static String normalize(String str) {
        String strTrim;
        if (str != null) {
            strTrim = kotlin.text.StringsKt.trim((CharSequence) str).toString();
        } else {
            strTrim = null;
        }
        // Null input becomes the empty string, which validate then reports as EMPTY.
        if (strTrim == null) {
            strTrim = "";
        }
        int iIndexOf = strTrim.indexOf('@');
        if (iIndexOf < 0) {
            return strTrim;
        }
        iIndexOf++;
        String strSubstring = strTrim.substring(0, iIndexOf);
        String strSubstring2 = strTrim.substring(iIndexOf);
        Locale locale = Locale.ROOT;
        return strSubstring.concat(strSubstring2.toLowerCase(locale));
    }

    public static EmailValidationResult validate(String email) {
        if (email.length() == 0) {
            return EmailValidationResult.EMPTY;
        }
        // An address over 254 characters is INVALID without trying the pattern.
        if (email.length() <= 254) {
            kotlin.text.Regex pattern = EmailUtils.EMAIL_PATTERN;
            if (pattern.matches(email)) {
                return null;
            }
        }
        return EmailValidationResult.INVALID;
    }
}
