/*
 * Holds one flag value, chosen once at class load from the running API level.
 */
package app.compat;

import android.os.Build;

public abstract class ApiCompat {

	/**
	 * Zero below API S, so OR-ing it into other flags changes nothing on older devices.
	 */
	public static final int overlayFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? 33554432 : 0;

}
