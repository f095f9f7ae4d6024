package app.auth.remote;

/**
 * Marker interface for connect-flow events.
 */
public interface ConnectEvent {

    /** The stored 2FA token, or null. */
    String readToken();

    /** Stores the 2FA token; null clears it. */
    void writeToken(String token);
}
