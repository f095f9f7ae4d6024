package app.auth2;

import kotlin.text.StringsKt;

/**
 * Why a sign-up with a purchase failed, from the error code of the register reply. The order is
 * the one the message lookup switches on: the first five follow the server codes "1" to "5",
 * OTHER and UNKNOWN share a message.
 */
public enum SignUpError {
    INPUT,
    EMAIL_TAKEN,
    RECEIPT,
    DISPOSABLE_EMAIL,
    TOO_MANY,
    REPEAT_TRIAL,
    TWO_FACTOR,
    NEEDS_EMAIL,
    OTHER,
    UNKNOWN;

    /**
     * Maps a reply's error code, trimmed, to its error. "11" is the two-factor challenge and
     * "needs_email" the code stored when a purchase waits for an e-mail. A missing code gives
     * OTHER, an unlisted one UNKNOWN, so this never returns null.
     */
    public static SignUpError fromCode(String code) {
        if (code == null) {
            return OTHER;
        }
        switch (StringsKt.trim((CharSequence) code).toString()) {
            case "1":
                return INPUT;
            case "2":
                return EMAIL_TAKEN;
            case "3":
                return RECEIPT;
            case "4":
                return DISPOSABLE_EMAIL;
            case "5":
                return TOO_MANY;
            case "6":
                return REPEAT_TRIAL;
            case "11":
                return TWO_FACTOR;
            case "needs_email":
                return NEEDS_EMAIL;
            default:
                return UNKNOWN;
        }
    }
}
