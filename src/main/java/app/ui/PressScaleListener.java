package app.ui;

import android.view.MotionEvent;
import android.view.View;

import M0.StreamUtils;

/**
 * Scales the view up while it is pressed and back when the press ends or is cancelled.
 */
public final class PressScaleListener implements View.OnTouchListener {

    public final r5.q_2 state;
    public final View view;

    public PressScaleListener(r5.q_2 state, View view) {
        this.state = state;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                StreamUtils.animateScale(state, view, 1.08f, false);
                break;
            // Cancel also restores the scale, so the view does not stay enlarged when a parent
            // takes over the gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                StreamUtils.animateScale(state, view, 1.0f, true);
                break;
        }
        // Returning false lets the view still receive clicks and long presses.
        return false;
    }
}
