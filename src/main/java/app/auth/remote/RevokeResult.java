package app.auth.remote;

/**
 * Outcome of signing a TV out of the account: revoked, no such TV (error "72"), wrong credentials
 * (error "1"), no connection, or any other failure.
 */
public enum RevokeResult {
    REVOKED,
    NO_SUCH_TV,
    WRONG_CREDENTIALS,
    NO_CONNECTION,
    FAILED
}
