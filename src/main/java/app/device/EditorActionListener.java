package app.device;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

/**
 * The keyboard's done key of a dialog field presses the dialog's confirm button, if it is enabled.
 * kind is stored but does not change the behaviour.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Button button;
    public final int kind;

    public EditorActionListener(Button button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        if (this.button.isEnabled()) {
            this.button.performClick();
        }
        return true;
    }
}
