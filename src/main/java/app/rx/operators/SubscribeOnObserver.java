/*
 * Observer whose run() subscribes itself to the source, then forwards each value and error
 * unchanged to the downstream. Its a() handles both itself and the scheduled task.
 */
package app.rx.operators;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObserver extends AtomicReference<Disposable> implements SingleObserver, Disposable, Runnable {

    public final SingleObserver downstream;
    public final Single source;

    public final SequentialDisposable task;

    public SubscribeOnObserver(SingleObserver downstream, Single source) {
        this.downstream = downstream;
        this.source = source;
        // task starts out empty here and is filled by ObservableSubscribeOn after scheduling, so
        // that a() can reach the scheduled job.
        this.task = new SequentialDisposable();
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
        SequentialDisposable d = this.task;
        DisposableHelper.dispose(d);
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
        downstream.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void run() {
        source.subscribe(this);
    }
}
