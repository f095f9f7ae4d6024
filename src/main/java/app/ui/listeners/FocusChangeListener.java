package app.ui.listeners;

import android.view.View;

import app.ui.adapter.FocusListener;

/**
 * Focus listener doing its kind's action on its owner. Kind 3: the connect button of a dedicated
 * server row restyles the row for the new focus state.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public FocusChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            default:
                ((FocusListener) this.owner).applyFocusState(hasFocus);
                return;
        }
    }
}
