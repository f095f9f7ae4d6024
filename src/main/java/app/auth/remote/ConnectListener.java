package app.auth.remote;

/**
 * How a 2FA code exchange ended without a result, reported to ConnectStep.handleEvent: too many
 * attempts, or the exchange was closed by the server.
 */
public enum ConnectListener {
    TOO_MANY,
    CLOSED
}
