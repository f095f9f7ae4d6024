package app.ui;

/**
 * Outline of a GradientBorderDrawable: a capsule rounds its ends by half the height, a circle by
 * half the smaller side.
 */
public enum ButtonShape {
    CAPSULE,
    CIRCLE
}
