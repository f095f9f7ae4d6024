/*
 * Scheduler that turns delayed tasks into messages on one Handler and creates a HandlerWorker for
 * each worker it hands out.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler);
    }

    @Override
    public final Disposable scheduleDirect(Runnable task, long delay, TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, task);
        // Messages posted here carry no worker token, so only the returned handle's dispose() can cancel
        // them; the delay is converted to milliseconds before posting.
        this.handler.sendMessageDelayed(Message.obtain(this.handler, scheduledRunnable), unit.toMillis(delay));
        return scheduledRunnable;
    }
}
