package util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.EdgeSide;

/**
 * Placement of the icon buttons in the corners of a screen.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * Makes the image view a 62dp square icon button with 21dp padding around the drawable and
     * the theme's borderless ripple.
     */
    public static void setImageResource(ImageView button, int drawableRes) {
        float dp = button.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams lp = button.getLayoutParams();
        if (lp != null) {
            lp.width = (int) (62.0F * dp);
            lp.height = (int) (62.0F * dp);
            button.setLayoutParams(lp);
        }
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setImageResource(drawableRes);
        TypedValue outValue = new TypedValue();
        button.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        button.setBackgroundResource(outValue.resourceId);
        int pad = (int) (21.0F * dp);
        button.setPadding(pad, pad, pad, pad);
    }

    /**
     * Places the view against the start or end edge: 7dp from it on phones and 15dp on tablets
     * (smallest width 600dp), which also get 12dp more at the top. Views without margin params are
     * left as they are.
     */
    public static void setAlignment(View view, EdgeSide side) {
        Resources resources = view.getResources();
        float dp = resources.getDisplayMetrics().density;
        boolean isTablet = resources.getConfiguration().smallestScreenWidthDp >= 600;
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int gap = (int) (((isTablet ? 24.0F : 16.0F) - 9.0F) * dp);
        params.topMargin = (int) ((isTablet ? 12.0F : 0.0F) * dp);
        if (side == EdgeSide.START) {
            params.setMarginStart(gap);
        } else {
            params.setMarginEnd(gap);
        }
        view.setLayoutParams(params);
    }
}
