/*
 * Operator that pairs a source with a scheduler. Kind 0 wraps the downstream in an
 * ObserveOnObserver and subscribes the source at once. Other kinds create a SubscribeOnObserver,
 * whose run() subscribes the source when the scheduler executes it.
 */
package app.rx.operators;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class ObservableSubscribeOn extends Single {

    public final Scheduler scheduler;
    public final Single source;
    // 0: delivers results on the scheduler, otherwise: subscribes to the source on the scheduler
    public final int kind;

    public ObservableSubscribeOn(Single source, Scheduler scheduler, int kind) {
        super();
        this.kind = kind;
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected final void subscribeActual(SingleObserver down) {
        switch (this.kind) {
            case 0: {
                ObserveOnObserver parent = new ObserveOnObserver(down, scheduler);
                source.subscribe(parent);
                break;
            }
            default: {
                SubscribeOnObserver content = new SubscribeOnObserver(down, source);
                SubscribeOnObserver parent = content;
                // The downstream receives the parent before scheduling. The result of scheduler.b
                // goes into parent.task, which SubscribeOnObserver.a later passes to a_2.b.
                down.onSubscribe(parent);
                Disposable f = scheduler.scheduleDirect(parent);
                SequentialDisposable d = parent.task;
                DisposableHelper.replace(d, f);
                break;
            }
        }
    }
}
