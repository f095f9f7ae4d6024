package app.device;

/**
 * What the text field of a TV input dialog takes: an email address or a code.
 */
public enum InputKind {
    EMAIL,
    CODE
}
