package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Attach-state listener acting when its view is attached to a window.
 * Kind 1 (the decor view of a bottom sheet dialog): the dialog's window is laid out edge to edge
 * with a transparent navigation bar, so the sheet runs behind it and its own insets listener pads
 * the content.
 */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object owner;

    public AttachListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            default:
                Window window = ((Dialog) this.owner).getWindow();
                if (window != null) {
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                    window.setNavigationBarColor(0);
                }
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
