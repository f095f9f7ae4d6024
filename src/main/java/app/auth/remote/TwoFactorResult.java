package app.auth.remote;

/**
 * Why the server refused a 2FA code on a request: the code was wrong (error "7"), the challenge
 * ended (error "8"), too many tries (error "5"), or 2FA was closed for the account (error "9").
 * The order is the one ResultCodeMapping's slots follow.
 */
public enum TwoFactorResult {
    WRONG_CODE,
    ENDED,
    TOO_MANY,
    CLOSED
}
