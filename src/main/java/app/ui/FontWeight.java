package app.ui;

/**
 * Font weights known to FontLoader.typefaceFor, which switches on the ordinal: the bundled light
 * display font, then the system regular, medium and semibold (medium family) faces.
 */
public enum FontWeight {
    OSWALD_LIGHT,
    REGULAR,
    MEDIUM,
    SEMIBOLD
}
