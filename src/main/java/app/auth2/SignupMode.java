package app.auth2;

/**
 * How a purchase is turned into an account: with the e-mail and password already typed, or by
 * asking for an e-mail first.
 */
public enum SignupMode {
    WITH_EMAIL,
    NEEDS_EMAIL
}
