package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.billing.offers.ServerConnectionSheet;

/**
 * Window insets listener keeping its view clear of the system bars.
 * Kind 18 (the intro stories' overlay): top and bottom padding follow the system bars.
 * Kind 22 (the connection sheet's content): the bottom padding is the sheet's 12dp plus the
 * navigation bar, since the sheet is drawn behind it.
 * Kind 28 (the full-screen VPN prompt dialog, drawn edge to edge): padding on every side follows
 * the system bars.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object owner;

    public InsetsListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (this.kind) {
            case 18:
                view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), bars.bottom);
                return insets;
            case 28:
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            default:
                ServerConnectionSheet sheet = (ServerConnectionSheet) this.owner;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), sheet.toPx(12) + bars.bottom);
                return insets;
        }
    }
}
