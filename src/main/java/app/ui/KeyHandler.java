package app.ui;

import android.view.KeyEvent;

/**
 * Implemented by components that can handle key events.
 */
public interface KeyHandler {

	/**
	 * Returns whether the event was consumed.
	 */
	boolean onKey(int keyCode, KeyEvent event);
}
