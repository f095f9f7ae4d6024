/*
 * Observer that stores the latest value or error, then passes itself to scheduler.b. Its run()
 * later delivers that stored signal to the downstream, on whatever the scheduler runs it.
 */
package app.rx.operators;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnObserver extends AtomicReference<Disposable> implements SingleObserver, Disposable, Runnable {

    public final SingleObserver downstream;
    public final Scheduler scheduler;

    public Object value;
    public Throwable error;

    public ObserveOnObserver(SingleObserver downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(Object t) {
        this.value = t;
        DisposableHelper.replace(this, scheduler.scheduleDirect(this));
    }

    @Override
    public void onError(Throwable e) {
        this.error = e;
        DisposableHelper.replace(this, scheduler.scheduleDirect(this));
    }

    @Override
    public void run() {
        // A stored error takes precedence: if error is set, run sends only the error and never the
        // value.
        Throwable ex = error;
        SingleObserver down = downstream;
        if (ex != null) {
            down.onError(ex);
        } else {
            down.onSuccess(value);
        }
    }
}
