package app.auth2;

/**
 * Why an e-mail address was rejected by EmailUtils.validate; a valid address gives null.
 */
public enum EmailValidationResult {
    EMPTY,
    INVALID
}
