package app.auth.remote;

/**
 * Marker interface for connect-flow events.
 */
public interface ConnectEvent {
}
