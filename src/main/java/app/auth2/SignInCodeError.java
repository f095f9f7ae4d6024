package app.auth2;

/**
 * Why a sign-in code request or check failed, from the reply's error code: "5" TOO_MANY, "7"
 * WRONG_CODE, "8" CODE_ENDED, "9" CLOSED, anything else OTHER. The order is the one the label
 * lookup switches on.
 */
public enum SignInCodeError {
    TOO_MANY,
    WRONG_CODE,
    CODE_ENDED,
    CLOSED,
    OTHER;

    /** The constant for the reply's error code; a null or unknown code gives OTHER. */
    public static SignInCodeError fromCode(String code) {
        if ("5".equals(code)) {
            return TOO_MANY;
        }
        if ("7".equals(code)) {
            return WRONG_CODE;
        }
        if ("8".equals(code)) {
            return CODE_ENDED;
        }
        return "9".equals(code) ? CLOSED : OTHER;
    }
}
