package tasks;

import android.app.Activity;
import android.transition.TransitionManager;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import task.DeferredAction;

/**
 * Deferred action of the sign-in screen. Kind 2 undoes FocusLayoutTask's collapse: when the header
 * is collapsed (state[0]), the focused field lets go, the keyboard closes and the expanded
 * constraint set is animated back in. state[1] (the keyboard was seen) is cleared with it.
 */
public final class RestoreLayoutTask implements DeferredAction {
    public final int kind;
    public final Activity activity;
    public final boolean[] state;
    public final ConstraintSet expanded;
    public final ConstraintLayout layout;

    public RestoreLayoutTask(Activity activity, boolean[] state, ConstraintSet expanded, ConstraintLayout layout, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.state = state;
        this.expanded = expanded;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                boolean[] state = this.state;
                if (!state[0]) {
                    return;
                }
                state[0] = false;
                state[1] = false;
                View focused = this.activity.getCurrentFocus();
                if (focused != null) {
                    focused.clearFocus();
                }
                WindowCompat.getInsetsController(this.activity.getWindow(), this.layout).hide(WindowInsetsCompat.Type.ime());
                ConstraintLayout layout = this.layout;
                // As in FocusLayoutTask: the transition begins before applyTo so the change animates.
                TransitionManager.beginDelayedTransition(layout);
                this.expanded.applyTo(layout);
                layout.setConstraintSet(null);
                layout.requestLayout();
                return;
        }
    }
}
