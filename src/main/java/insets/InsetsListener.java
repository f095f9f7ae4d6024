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
 * The quantum-safe screen's listener (built from its views, kind 17): the scrolling column clears
 * the status and navigation bars, the scroll view the side bars, and the close button sits below
 * the status bar on the end side.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object owner;
    public View column;
    public View scrollView;
    public View closeButton;

    public InsetsListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public InsetsListener(View column, Object owner, View scrollView, View closeButton) {
        this(17, owner);
        this.column = column;
        this.scrollView = scrollView;
        this.closeButton = closeButton;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (this.kind) {
            case 17:
                column.setPadding(column.getPaddingLeft(), bars.top, column.getPaddingRight(), bars.bottom);
                scrollView.setPadding(bars.left, 0, bars.right, 0);
                android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
                params.topMargin = bars.top;
                params.setMarginEnd(bars.right);
                closeButton.setLayoutParams(params);
                return insets;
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
