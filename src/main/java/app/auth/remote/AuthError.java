package app.auth.remote;

/**
 * Why the server refused an account call; SignInMapper.toRefusal maps the error codes of the reply
 * ("1" INPUT to "10" PROVE_ADDRESS), a "socket_error" status to NO_CONNECTION and anything else to
 * OTHER.
 */
public enum AuthError {
    NO_CONNECTION,
    INPUT,
    TAKEN,
    PURCHASE,
    DISPOSABLE,
    TOO_MANY,
    WRONG_CODE,
    ENDED,
    CLOSED,
    PROVE_ADDRESS,
    OTHER
}
