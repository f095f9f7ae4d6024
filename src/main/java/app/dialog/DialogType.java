package app.dialog;

/**
 * The kind of a dialog. DialogLayoutBuilder picks the default picture by the ordinal (ERROR, INFO,
 * CONFIRM, DESTRUCTIVE, OFFER, GENERAL, BILLING, TOAST in that order); a TOAST shows no picture,
 * and DESTRUCTIVE colours its primary button differently.
 */
public enum DialogType {
    ERROR,
    INFO,
    CONFIRM,
    DESTRUCTIVE,
    OFFER,
    GENERAL,
    BILLING,
    TOAST
}
