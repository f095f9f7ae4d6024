package app.dialog;

/**
 * The kind of screen a dialog is laid out for: DialogLayoutBuilder pads the content less on a
 * phone, adds a top margin to the picture on a tablet, and treats a TV apart from the other two.
 */
public enum ScreenType {
    PHONE,
    TABLET,
    TV
}
