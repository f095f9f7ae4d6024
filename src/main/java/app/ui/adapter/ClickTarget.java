/*
 * Touch listener that presses the view on touch down and schedules a delayed task; on release it
 * performs a normal click unless longPressed was set in between, and on cancel it only unpresses.
 */
package app.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.dispatch.TaskRunnable;

public final class ClickTarget implements View.OnTouchListener {
	public boolean longPressed;
	public final Handler handler = new Handler(Looper.getMainLooper());

	@Override // android.view.View.OnTouchListener
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		Integer valueOf;
		if (motionEvent != null) {
			valueOf = Integer.valueOf(motionEvent.getAction());
		} else {
			valueOf = null;
		}
		Handler handler = this.handler;
		// Action codes: 0 down, 1 up, 3 cancel.
		if (valueOf != null && valueOf.intValue() == 0) {
			if (view != null) {
				view.setPressed(true);
			}
			this.longPressed = false;
			timber.log.Timber.Forest.d("Event: ACTION_DOWN");
			// The task runs 600 ms after touch down; up and cancel remove it, so it runs only if
			// the finger stays down that long.
			handler.postDelayed(new TaskRunnable(8, this, view), 600L);
		} else if (valueOf != null && valueOf.intValue() == 1) {
			timber.log.Timber.Forest.d("Event: ACTION_UP");
			handler.removeCallbacksAndMessages(null);
			if (view != null) {
				view.setPressed(false);
			}
			if (!this.longPressed && view != null) {
				view.performClick();
			}
		} else if (valueOf != null && valueOf.intValue() == 3) {
			timber.log.Timber.Forest.d("Event: ACTION_CANCEL");
			handler.removeCallbacksAndMessages(null);
			if (view != null) {
				view.setPressed(false);
			}
		}
		// Returning true consumes every event, moves included, so the view's own click handling
		// never runs and performClick above is the only click path.
		return true;
	}
}
