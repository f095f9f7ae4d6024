package app.auth.remote;

/**
 * Why the server refused an account call; SignInMapper.toRefusal maps the error codes of the reply
 * ("1" INPUT to "10" PROVE_ADDRESS), a "socket_error" status to NO_CONNECTION and anything else to
 * OTHER. The order is the one the message lookups (StreamUtils) and VerifySignInCode switch on.
 */
public enum AuthError {
    INPUT,
    DISPOSABLE,
    PURCHASE,
    TAKEN,
    TOO_MANY,
    WRONG_CODE,
    PROVE_ADDRESS,
    CLOSED,
    ENDED,
    NO_CONNECTION,
    OTHER
}
