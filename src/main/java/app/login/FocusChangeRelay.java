/*
 * Relays every global focus change to a KeyboardLayoutListener by posting its onGlobalLayout onto
 * the target view's queue. The check therefore runs later on the UI thread, after the focus
 * callback has returned, and not inside it.
 */
package app.login;

import android.view.View;
import android.view.ViewTreeObserver;


/**
 * Re-runs the keyboard layout check on the next frame whenever focus moves.
 */
public final class FocusChangeRelay implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final View target;
    public final KeyboardLayoutListener listener;

    public FocusChangeRelay(View target, KeyboardLayoutListener listener) {
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        Runnable runnable = listener::onGlobalLayout;
        target.post(runnable);
    }
}
