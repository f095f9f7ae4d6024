package app.ultra;

/**
 * The Ultra data changed on the server, so the screens showing it reload it.
 */
public final class DataUpdated implements UltraEvent {
}
