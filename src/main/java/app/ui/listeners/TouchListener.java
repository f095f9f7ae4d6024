package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.ui.adapter.FocusListener;

/**
 * Touch listener doing its kind's action on its owner. Kind 1: the connect button of a dedicated
 * server row takes the focused look while pressed and goes back to its focus state when the press
 * ends or is cancelled. It never consumes the event, so the button still gets its click.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public TouchListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            default:
                FocusListener row = (FocusListener) this.owner;
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    row.applyFocusState(true);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    row.applyFocusState(view.isFocused());
                }
                return false;
        }
    }
}
