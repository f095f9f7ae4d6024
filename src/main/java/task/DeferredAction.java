package task;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import android.transition.TransitionManager;

import com.fenlano.app.ui.login.LoginActivity;

/**
 * Restores the sign-in screen's expanded header: clears the focus of both credential fields,
 * hides the soft keyboard and animates back to the expanded constraint set. state is shared with
 * the focus transition and the layout listener: state[0] is the collapsed (focused) state and
 * state[1] marks a keyboard seen since the last switch. The kind is kept but does not change
 * behaviour.
 */
public final class DeferredAction implements Runnable {
    public final LoginActivity activity;
    public final boolean[] state;
    public final ConstraintSet expanded;
    public final ConstraintLayout layout;
    public final int kind;

    public DeferredAction(LoginActivity activity, boolean[] state, ConstraintSet expanded, ConstraintLayout layout, int kind) {
        this.activity = activity;
        this.state = state;
        this.expanded = expanded;
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.binding.usernameInput.clearFocus();
        activity.binding.passwordInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
        }
        state[1] = false;
        if (state[0]) {
            state[0] = false;
            TransitionManager.beginDelayedTransition(layout);
            expanded.applyTo(layout);
            layout.setConstraintSet(null);
            layout.requestLayout();
        }
    }
}
