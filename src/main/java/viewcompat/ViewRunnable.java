package viewcompat;

import android.view.View;

/**
 * Runnable posted to a view, acting on it once it has been laid out.
 * Kind 1 (a bottom sheet's container): the sheet's own background and tint are cleared again,
 * because the sheet behaviour sets them at layout, so the content's rounded drawable shows.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.view.setBackground(null);
                this.view.setBackgroundTintList(null);
                return;
        }
    }
}
