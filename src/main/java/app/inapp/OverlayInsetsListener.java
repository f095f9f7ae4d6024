package app.inapp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

/**
 * Keeps the what's-new overlay clear of the system bars: the content column starts below the
 * status bar (with less room on compact screens), and the button column ends above the navigation
 * bar.
 */
public final class OverlayInsetsListener implements OnApplyWindowInsetsListener {
    public final LinearLayout contentLayout;
    public final WhatsNewViewFactory factory;
    public final boolean compact;
    public final LinearLayout footerLayout;
    public final LinearLayout root;

    public OverlayInsetsListener(LinearLayout contentLayout, WhatsNewViewFactory factory, boolean compact, LinearLayout footerLayout, LinearLayout root) {
        this.contentLayout = contentLayout;
        this.factory = factory;
        this.compact = compact;
        this.footerLayout = footerLayout;
        this.root = root;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        float density = this.factory.density;
        int side = (int) (24 * density);
        this.contentLayout.setPadding(side, bars.top + (int) ((this.compact ? 16 : 32) * density), side, 0);
        this.footerLayout.setPadding(side, (int) (12 * density), side, bars.bottom + (int) ((this.compact ? 16 : 24) * density));
        this.root.setPadding(bars.left, 0, bars.right, 0);
        return WindowInsetsCompat.CONSUMED;
    }
}
