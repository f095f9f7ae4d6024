/*
 * Observer that races the source's first value or error against a scheduled timer. Whichever one
 * first swaps this reference to DISPOSED wins. A winning value or error passes timer to a_2.b and
 * forwards the signal. A winning timer run calls a() on the held upstream and sends a
 * TimeoutException.
 */
package app.rx.operators;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutObserver extends AtomicReference<Disposable> implements SingleObserver, Runnable, Disposable {

    public final SingleObserver downstream;
    public final long timeout;
    public final TimeUnit unit;

    public final AtomicReference<Disposable> timer = new AtomicReference<>();

    public TimeoutObserver(SingleObserver downstream, long timeout, TimeUnit unit) {
        this.downstream = downstream;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
        DisposableHelper.dispose(timer);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(Object t) {
        Disposable current = get();
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            // compareAndSet from the observed reference lets only one of c, onError and run get
            // past this point. Later values are dropped.
            if (compareAndSet(current, disposed)) {
                DisposableHelper.dispose(timer);
                downstream.onSuccess(t);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Disposable current = get();
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            if (compareAndSet(current, disposed)) {
                DisposableHelper.dispose(timer);
                downstream.onError(e);
                return;
            }
        }
        // An error that loses the race goes to l_2.t instead of to the downstream.
        RxJavaPlugins.onError(e);
    }

    @Override
    public void run() {
        Disposable current = get();
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            if (compareAndSet(current, disposed)) {
                // current is null if the timer fires before b has stored the upstream.
                if (current != null) {
                    current.dispose();
                }
                Throwable err = new TimeoutException(io.reactivex.rxjava3.internal.util.ExceptionHelper.timeoutMessage(timeout, unit));
                downstream.onError(err);
            }
        }
    }
}
