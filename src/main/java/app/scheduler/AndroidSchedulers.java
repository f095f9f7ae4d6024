/*
 * Holds one process-wide scheduler that posts work to the main looper.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

public abstract class AndroidSchedulers {
    public static final HandlerScheduler mainThread = new HandlerScheduler(new Handler(Looper.getMainLooper()));
}
