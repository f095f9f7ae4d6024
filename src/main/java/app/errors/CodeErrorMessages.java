package app.errors;

import app.auth2.SignInCodeError;

/**
 * The message shown for a failed sign-in code request, by SignInCodeError: the name DialogResultHandler
 * calls StreamUtils.getProductLabelRes by.
 */
public final class CodeErrorMessages {
    private CodeErrorMessages() {
    }

    public static int messageFor(SignInCodeError error) {
        return app.ui.util.StreamUtils.getProductLabelRes(error);
    }
}
