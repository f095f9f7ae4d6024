/*
 * Worker that posts tasks to one Handler, tagging each message with itself so that a single
 * dispose call can drop every task it has queued.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;

public final class HandlerWorker extends Scheduler.Worker {
    public final Handler handler;
    public volatile boolean disposed;

    public HandlerWorker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void dispose() {
        // The flag is set before the messages are removed, so a later schedule call returns right away
        // instead of posting a new task.
        this.disposed = true;
        this.handler.removeCallbacksAndMessages(this);
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final Disposable schedule(Runnable task, long delay, TimeUnit unit) {
        EmptyDisposable disposables = EmptyDisposable.INSTANCE;
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        // After disposal nothing is posted and EmptyDisposable.INSTANCE is returned in place of a handle.
        if (disposed) {
            return disposables;
        }
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, task);
        Message obtain = Message.obtain(this.handler, scheduledRunnable);
        // Tag the message with this worker so disposing removes all its pending tasks.
        obtain.obj = this;
        this.handler.sendMessageDelayed(obtain, unit.toMillis(delay));
        // The worker may have been disposed while the message was being posted.
        if (!this.disposed) {
            return scheduledRunnable;
        }
        // Removes the task that was just posted, so a disposed worker runs nothing.
        this.handler.removeCallbacks(scheduledRunnable);
        return disposables;
    }
}
