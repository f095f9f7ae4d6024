package app.dialog;

/**
 * The dot drawn before a note row's label: none, a filled dot, or an outlined dot whose row value
 * is shown in the error colour (DialogLayoutBuilder switches on the ordinal).
 */
public enum DotStyle {
    NONE,
    FILLED,
    END
}
