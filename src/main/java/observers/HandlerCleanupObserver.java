package observers;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Removes a task's pending posts from its handler once the owner is destroyed, so the task never
 * runs against a dead screen. The kind is kept but does not change behaviour.
 */
public final class HandlerCleanupObserver implements LifecycleEventObserver {
    public final int kind;
    public final Handler handler;
    public final Runnable task;

    public HandlerCleanupObserver(int kind, Handler handler, Runnable task) {
        this.kind = kind;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            handler.removeCallbacks(task);
        }
    }
}
