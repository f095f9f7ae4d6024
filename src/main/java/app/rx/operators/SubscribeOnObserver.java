/*
 * Observer whose run() subscribes itself to the source, then forwards each value and error
 * unchanged to the downstream. Its a() handles both itself and the scheduled task.
 */
package app.rx.operators;

import M4.h_2;
import M4.i_2;

import O4.b_2;
import O4.c_2;

import R4.a_2;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnObserver extends AtomicReference<b_2> implements i_2, b_2, Runnable {

    public final i_2 downstream;
    public final h_2 source;

    public final c_2 task;

    public SubscribeOnObserver(i_2 downstream, h_2 source) {
        this.downstream = downstream;
        this.source = source;
        // task starts out empty here and is filled by ObservableSubscribeOn after scheduling, so
        // that a() can reach the scheduled job.
        this.task = new c_2();
    }

    @Override
    public void a() {
        a_2.b(this);
        c_2 d = this.task;
        a_2.b(d);
    }

    @Override
    public void b(b_2 d) {
        a_2.d(this, d);
    }

    @Override
    public void c(Object t) {
        downstream.c(t);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void run() {
        source.c(this);
    }
}
