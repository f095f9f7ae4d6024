package app.auth.remote;

/**
 * Marker type for events about the server list.
 */
public interface ServerEvent {
}
