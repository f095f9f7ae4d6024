/*
 * Holds a dark flag and twelve colors fixed at construction. Eleven colors each pick one of two
 * constants by the flag, and shadowColor is derived from the primary constant with reduced
 * opacity.
 */
package app.icons;

import kotlin.ranges.RangesKt;

public final class ThemeColors {
    public final boolean dark;
    public final int primaryColor;
    public final int secondaryColor;
    public final int borderColor;
    public final int accentColor;
    public final int highlightColor;
    public final int shadowColor;
    public final int hintColor;
    public final int overlayColor;
    public final int tintColor;
    public final int dividerColor;
    public final int disabledColor;
    public final int outlineColor;

    public ThemeColors(boolean paramBoolean) {
        this.dark = paramBoolean;
        this.primaryColor = paramBoolean ? -1 : -14668975;
        this.secondaryColor = paramBoolean ? -16052176 : -459521;
        this.borderColor = paramBoolean ? -15064240 : -1;
        this.accentColor = paramBoolean ? -13747602 : -2301201;
        this.highlightColor = paramBoolean ? -12958874 : -2761498;
        // primary color at reduced opacity
        this.shadowColor = (int) (RangesKt.coerceIn(paramBoolean ? 0.85F : 0.75F, 0.0F, 1.0F) * ((float) android.graphics.Color.alpha(paramBoolean ? -1 : -14668975))) << 24 |
            16777215 & (paramBoolean ? -1 : -14668975);
        this.hintColor = paramBoolean ? -1971202 : -1;
        this.overlayColor = paramBoolean ? -19268 : -3587248;
        this.tintColor = paramBoolean ? -1971202 : -14668975;
        this.dividerColor = paramBoolean ? -4667152 : -13351281;
        this.disabledColor = paramBoolean ? -15064240 : -1971202;
        this.outlineColor = paramBoolean ? -1 : -14668975;
    }
}
