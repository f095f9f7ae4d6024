package app.support;

import android.content.Context;

import app.ui.ButtonShape;
import app.ui.GradientBorderDrawable;

/**
 * Night-mode styling of StreamUtils' buttons.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /**
     * The night-mode border of a button of the given shape: the strong colour as fill and a
     * border running from the accent (the light colour when accentColor is null) to the light
     * colour.
     */
    public static GradientBorderDrawable createBorderDrawable(Context context, ButtonShape shape, Integer accentColor) {
        int strongColor = context.getColor(2131100729);
        int lightColor = context.getColor(2131100730);
        int edgeColor = accentColor != null ? accentColor : lightColor;
        return new GradientBorderDrawable(shape, strongColor, edgeColor, lightColor, 0,
                context.getResources().getDisplayMetrics().density);
    }
}
