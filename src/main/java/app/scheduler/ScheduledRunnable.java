/*
 * Wraps a task so it can be posted to a Handler and later cancelled through dispose() by removing that
 * post.
 */
package app.scheduler;

import android.os.Handler;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ScheduledRunnable implements Runnable, Disposable {
    public final Handler handler;
    public final Runnable task;
    public volatile boolean disposed;

    public ScheduledRunnable(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void dispose() {
        this.handler.removeCallbacks(this);
        this.disposed = true;
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } catch (Throwable th) {
            // Any Throwable from the task is passed to RxJavaPlugins.onError rather than thrown out of run
            // directly.
            RxJavaPlugins.onError(th);
        }
    }
}
