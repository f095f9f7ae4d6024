/*
 * Observer that stores the latest value or error, then passes itself to scheduler.b. Its run()
 * later delivers that stored signal to the downstream, on whatever the scheduler runs it.
 */
package app.rx.operators;

import M4.g_2;
import M4.i_2;

import O4.b_2;

import R4.a_2;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnObserver extends AtomicReference<b_2> implements i_2, b_2, Runnable {

    public final i_2 downstream;
    public final g_2 scheduler;

    public Object value;
    public Throwable error;

    public ObserveOnObserver(i_2 downstream, g_2 scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void a() {
        a_2.b(this);
    }

    @Override
    public void b(b_2 d) {
        if (a_2.d(this, d)) {
            downstream.b(this);
        }
    }

    @Override
    public void c(Object t) {
        this.value = t;
        a_2.c(this, scheduler.b(this));
    }

    @Override
    public void onError(Throwable e) {
        this.error = e;
        a_2.c(this, scheduler.b(this));
    }

    @Override
    public void run() {
        // A stored error takes precedence: if error is set, run sends only the error and never the
        // value.
        Throwable ex = error;
        i_2 down = downstream;
        if (ex != null) {
            down.onError(ex);
        } else {
            down.c(value);
        }
    }
}
