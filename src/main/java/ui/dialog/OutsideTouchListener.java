package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Passes touches that land outside the dialog's content rect on to the dialog
 * as touches outside its window.
 */
public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    // Below API 28 the replayed event is moved to just past the touch slop outside the window.
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect contentRect) {
        this.dialog = dialog;
        left = contentRect.left;
        top = contentRect.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The content view's offset inside the decor is added to the content rect's origin, so the
        // test runs in the same coordinates as the event.
        View decor = v.findViewById(android.R.id.content);
        RectF decorRect = new RectF(
                left + decor.getLeft(),
                top + decor.getTop(),
                left + decor.getLeft() + decor.getWidth(),
                top + decor.getTop() + decor.getHeight());

        // Touches inside the content stay with the normal view dispatch; only touches outside it
        // are replayed to the dialog.
        if (decorRect.contains(event.getX(), event.getY())) return false;

        // A copy is made so the original event handed to other listeners keeps its action and
        // location.
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below API 28 the event is rewritten as a DOWN placed just past the window touch slop, so
        // the dialog sees it as outside its window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-(touchSlop + 1), -(touchSlop + 1));
        }

        // Reports the touch as a click for accessibility before the outside event is handed on.
        v.performClick();

        // Returns whether the dialog consumed the replayed event.
        return dialog.onTouchEvent(outsideEvent);
    }
}
