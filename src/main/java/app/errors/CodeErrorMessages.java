package app.errors;

import app.auth2.SignInCodeError;

/**
 * The message shown for a failed sign-in code request, by SignInCodeError (the same resources as
 * StreamUtils.getProductLabelRes).
 */
public final class CodeErrorMessages {
    private CodeErrorMessages() {
    }

    public static int messageFor(SignInCodeError error) {
        switch (error.ordinal()) {
            case 0:
                return 2131952405;
            case 1:
                return 2131952406;
            case 2:
                return 2131952398;
            case 3:
                return 2131952396;
            default:
                return 2131952399;
        }
    }
}
