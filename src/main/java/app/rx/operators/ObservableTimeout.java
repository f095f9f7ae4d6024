/*
 * Observable operator with two modes. The ObservableSubscribeOn constructor sets kind 0 with a
 * fixed value of 1 second, and the other constructor sets kind 1 with a 15-second limit. On
 * subscription, d first passes a subscription object to the downstream's b and only then
 * subscribes to the source.
 */
package app.rx.operators;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;

public final class ObservableTimeout extends Single {

    public final Scheduler scheduler;
    public final Single source;
    public final long timeout;
    public final TimeUnit unit;
    // 0: subscribes the source through Single.delay, otherwise: fails with a timeout
    public final int kind;

    public ObservableTimeout(ObservableSubscribeOn source, Scheduler scheduler) {
        super();
        this.kind = 0;
        this.source = source;
        this.timeout = 1L;
        this.unit = TimeUnit.SECONDS;
        this.scheduler = scheduler;
    }

    public ObservableTimeout(Single source, Scheduler scheduler) {
        super();
        this.kind = 1;
        this.source = source;
        this.timeout = 15L;
        this.unit = TimeUnit.SECONDS;
        this.scheduler = scheduler;
    }

    @Override
    protected final void subscribeActual(SingleObserver down) {
        switch (this.kind) {
            case 0: {
                SequentialDisposable content = new SequentialDisposable();
                SequentialDisposable timer = content;
                down.onSubscribe(timer);
                timer.replace(((Single<Object>) source).delay(timeout, unit, scheduler).subscribe(down::onSuccess, down::onError));
                break;
            }
            default: {
                TimeoutObserver parent = new TimeoutObserver(down, timeout, unit);
                down.onSubscribe(parent);
                // The timer task from scheduler.c is stored in parent.timer before source.c runs.
                // That way, TimeoutObserver's a, c and onError find the task there when they pass
                // timer to a_2.b.
                Disposable task = scheduler.scheduleDirect(parent, timeout, unit);
                DisposableHelper.replace(parent.timer, task);
                source.subscribe(parent);
                break;
            }
        }
    }
}
