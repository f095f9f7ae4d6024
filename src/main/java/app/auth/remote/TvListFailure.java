package app.auth.remote;

/**
 * Why the list of TVs signed in to the account could not be given: no connection, no such
 * account (404 or error "71"), wrong credentials (error "1"), or any other failure.
 */
public enum TvListFailure implements TvListResult {
    NO_CONNECTION,
    NOT_FOUND,
    WRONG_CREDENTIALS,
    FAILED
}
