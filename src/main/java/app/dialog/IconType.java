package app.dialog;

/**
 * The picture at the top of a dialog. DialogLayoutBuilder maps each ordinal to a drawable; NONE,
 * the last, shows no picture.
 */
public enum IconType {
    ERROR,
    INFO,
    CONFIRM,
    DESTRUCTIVE,
    OFFER,
    DEFAULT,
    BILLING,
    WARNING,
    NONE
}
