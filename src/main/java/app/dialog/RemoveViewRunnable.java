/*
 * Takes a view out of its parent, animating when the system allows it and removing it at once
 * otherwise.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.inapp.DismissAction;

public final class RemoveViewRunnable implements Runnable {
    public final LinearLayout view;
    public final float translation;
    public final ViewGroup parent;

    public RemoveViewRunnable(LinearLayout view, float translation, ViewGroup parent) {
        this.view = view;
        this.translation = translation;
        this.parent = parent;
    }

    @Override
    public final void run() {
        // areAnimatorsEnabled is false when the system animator duration scale is 0; otherwise the
        // view slides by the given translation and fades to alpha 0 over 200 ms, and then the
        // DismissAction built from parent and view runs as the end action.
        if (ValueAnimator.areAnimatorsEnabled()) {
            view.animate()
                    .translationY(translation)
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(new DismissAction(parent, view, 1))
                    .start();
        } else {
            // With animation off, the view is removed on this call, so no end action runs.
            parent.removeView(view);
        }
    }
}
