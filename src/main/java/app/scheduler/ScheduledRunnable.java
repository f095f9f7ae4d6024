/*
 * Wraps a task so it can be posted to a Handler and later cancelled through a() by removing that
 * post.
 */
package app.scheduler;

import android.os.Handler;

public final class ScheduledRunnable implements Runnable, O4.b_2 {
    public final Handler handler;
    public final Runnable task;

    public ScheduledRunnable(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void a() {
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } catch (Throwable th) {
            // Any Throwable from the task is passed to I5.l_2.t rather than thrown out of run
            // directly.
            I5.l_2.t(th);
        }
    }
}
