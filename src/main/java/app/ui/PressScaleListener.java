/*
 * Touch listener that animates the view to 1.08 scale on press and back to 1.0 on release or
 * cancel. It passes the shared state holder to StreamUtils.animateScale each time.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import app.ui.util.StreamUtils;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Scales the view up while it is pressed and back when the press ends or is cancelled.
 */
public final class PressScaleListener implements View.OnTouchListener {

    public final ObjectRef state;
    public final View view;

    public PressScaleListener(ObjectRef state, View view) {
        this.state = state;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                StreamUtils.animateScale(state, view, 1.08f, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                StreamUtils.animateScale(state, view, 1.0f, true);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still runs.
        return false;
    }
}
