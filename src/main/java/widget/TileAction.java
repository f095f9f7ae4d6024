package widget;

/**
 * What a widget or tile tap leaves to its caller: OPEN_APP when the app has to be opened (no
 * credentials, no server, or a connect that cannot start on its own), DONE when the tap was
 * handled in place.
 */
public enum TileAction {
    OPEN_APP,
    DONE
}
