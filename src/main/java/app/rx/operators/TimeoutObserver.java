/*
 * Observer that races the source's first value or error against a scheduled timer. Whichever one
 * first swaps this reference to DISPOSED wins. A winning value or error passes timer to a_2.b and
 * forwards the signal. A winning timer run calls a() on the held upstream and sends a
 * TimeoutException.
 */
package app.rx.operators;

import I5.l_2;

import M4.i_2;

import O4.b_2;

import R4.a_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutObserver extends AtomicReference<b_2> implements i_2, Runnable, b_2 {

    public final i_2 downstream;
    public final long timeout;
    public final TimeUnit unit;

    public final AtomicReference<b_2> timer = new AtomicReference<>();

    public TimeoutObserver(i_2 downstream, long timeout, TimeUnit unit) {
        this.downstream = downstream;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void a() {
        a_2.b(this);
        a_2.b(timer);
    }

    @Override
    public void b(b_2 d) {
        a_2.d(this, d);
    }

    @Override
    public void c(Object t) {
        b_2 current = get();
        a_2 disposed = a_2.DISPOSED;
        if (current != disposed) {
            // compareAndSet from the observed reference lets only one of c, onError and run get
            // past this point. Later values are dropped.
            if (compareAndSet(current, disposed)) {
                a_2.b(timer);
                downstream.c(t);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        b_2 current = get();
        a_2 disposed = a_2.DISPOSED;
        if (current != disposed) {
            if (compareAndSet(current, disposed)) {
                a_2.b(timer);
                downstream.onError(e);
                return;
            }
        }
        // An error that loses the race goes to l_2.t instead of to the downstream.
        l_2.t(e);
    }

    @Override
    public void run() {
        b_2 current = get();
        a_2 disposed = a_2.DISPOSED;
        if (current != disposed) {
            if (compareAndSet(current, disposed)) {
                // current is null if the timer fires before b has stored the upstream.
                if (current != null) {
                    current.a();
                }
                Throwable err = new TimeoutException(Y4.b_2.a(timeout, unit));
                downstream.onError(err);
            }
        }
    }
}
