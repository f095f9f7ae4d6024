/*
 * Builds a rounded, elevated horizontal row holding, in order, an icon, a one-line title, a small
 * dot view and a one-line subtitle. The constructor picks background and stroke colours from the
 * night-mode check. It sizes every margin and padding through dp, which scales by the density kept
 * in a field.
 */
package app.billing.offers;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import app.ui.util.StreamUtils;
import app.ui.ButtonStyle;
import app.ui.FontLoader;
import app.ui.FontWeight;

import com.fenlano.app.ui.main.MainActivity;

public final class GlassRowView extends LinearLayout {

    public static final int DEFAULT_STATE = 0;
    public String selectedKey;
    /**
     * Field initialisers run right after the super call and before the constructor body, so dp
     * already works inside the constructor.
     */
    public final float density = getResources().getDisplayMetrics().density;
    public final ImageView icon;
    public final TextView title;
    public final android.view.View dot;
    public final TextView subtitle;

    public GlassRowView(MainActivity activity) {
        super(activity);
        this.icon = new ImageView(activity);
        this.title = new TextView(activity);
        this.dot = new android.view.View(activity);
        this.subtitle = new TextView(activity);
        // 0 is horizontal orientation and 16 is vertical centering, so the four children line up
        // in one row.
        setOrientation(0);
        setGravity(16);
        setMinimumHeight(dp(40));
        boolean isDark = StreamUtils.isNightMode(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setCornerRadius(20 * density);
        bg.setColor(isDark ? Color.argb(240, 40, 47, 87) : Color.argb(224, 255, 255, 255));
        // Hairline stroke, at least one pixel wide
        int px = (int) (density / 2);
        // Example: at density 1.5 the half-density cast gives 0 and is raised to 1; at 4.0 it
        // gives 2.
        if (px < 1) px = 1;
        bg.setStroke(px, isDark ? Color.rgb(59, 69, 123) : Color.rgb(201, 208, 222));
        setBackground(bg);
        setElevation(dp(6));
        setClickable(true);
        setFocusable(true);
        int p10 = dp(9);
        int p14 = dp(14);
        // Start padding is 9 dp and end padding 14 dp; top and bottom keep whatever padding the
        // view already had.
        setPadding(p10, getPaddingTop(), p14, getPaddingBottom());
        LayoutParams iconParams = new LayoutParams(dp(22), dp(22));
        iconParams.setMarginEnd(dp(8));
        addView(icon, iconParams);
        title.setTextSize(2, 15.0f);
        title.setTypeface(FontLoader.typefaceFor(activity, FontWeight.MEDIUM));
        title.setIncludeFontPadding(false);
        title.setTextColor(com.google.android.gms.internal.play_billing.ThemeColors.textColor(activity));
        title.setMaxLines(1);
        title.setEllipsize(android.text.TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(-2, -2);
        titleParams.setMarginEnd(dp(8));
        addView(title, titleParams);
        LayoutParams dotParams = new LayoutParams(dp(7), dp(7));
        dotParams.setMarginEnd(dp(8));
        addView(dot, dotParams);
        FontLoader.applyRoleDefault(subtitle, ButtonStyle.FOOTNOTE);
        subtitle.setIncludeFontPadding(false);
        // The tnum feature draws digits at equal widths, so changing numbers do not shift the row.
        subtitle.setFontFeatureSettings("tnum");
        // Alpha 153 of 255 gives the theme text colour at 60% opacity.
        subtitle.setTextColor(ColorUtils.setAlphaComponent(com.google.android.gms.internal.play_billing.ThemeColors.textColor(activity), 153));
        subtitle.setMaxLines(1);
        addView(subtitle);
    }

    /**
     * Truncates rather than rounds: dp(9) at density 2.75 is 24.75, returned as 24.
     */
    public final int dp(int value) {
        return (int) (value * this.density);
    }
}
