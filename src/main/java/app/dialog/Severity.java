package app.dialog;

/**
 * How serious a dialog's message is (EnumSwitchMaps keeps a case table for its three constants).
 */
public enum Severity {
    INFO,
    WARNING,
    ERROR
}
