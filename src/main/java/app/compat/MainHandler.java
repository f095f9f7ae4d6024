/*
 * Handler subclass bound to a caller-given Looper, whose constructors forward to Handler's own
 * constructors.
 */
package app.compat;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {

	public MainHandler(Looper looper) {
		super(looper);
	}

	public MainHandler(Looper looper, Callback callback) {
		super(looper, callback);
	}

	public MainHandler(Looper looper, int kind) {
		super(looper);
		Looper.getMainLooper();
	}

}
