/*
 * Observable operator with two modes. The ObservableSubscribeOn constructor sets kind 0 with a
 * fixed value of 1 second, and the other constructor sets kind 1 with a 15-second limit. On
 * subscription, d first passes a subscription object to the downstream's b and only then
 * subscribes to the source.
 */
package app.rx.operators;

import A5.w_2;

import M4.g_2;
import M4.h_2;
import M4.i_2;

import O4.b_2;
import O4.c_2;

import R4.a_2;

import java.util.concurrent.TimeUnit;

public final class ObservableTimeout extends h_2 {

    public final g_2 scheduler;
    public final h_2 source;
    public final long timeout;
    public final TimeUnit unit;
    // 0: subscribes the source through a w_2 observer, otherwise: fails with a timeout
    public final int kind;

    public ObservableTimeout(ObservableSubscribeOn source, g_2 scheduler) {
        super();
        this.kind = 0;
        this.source = source;
        this.timeout = 1L;
        this.unit = TimeUnit.SECONDS;
        this.scheduler = scheduler;
    }

    public ObservableTimeout(h_2 source, g_2 scheduler) {
        super();
        this.kind = 1;
        this.source = source;
        this.timeout = 15L;
        this.unit = TimeUnit.SECONDS;
        this.scheduler = scheduler;
    }

    @Override
    public final void d(i_2 down) {
        switch (this.kind) {
            case 0: {
                c_2 content = new c_2();
                c_2 timer = content;
                down.b(timer);
                ((ObservableSubscribeOn) source).c(new w_2(this, timer, down, 14));
                break;
            }
            default: {
                TimeoutObserver parent = new TimeoutObserver(down, timeout, unit);
                down.b(parent);
                // The timer task from scheduler.c is stored in parent.timer before source.c runs.
                // That way, TimeoutObserver's a, c and onError find the task there when they pass
                // timer to a_2.b.
                b_2 task = scheduler.c(parent, timeout, unit);
                a_2.c(parent.timer, task);
                source.c(parent);
                break;
            }
        }
    }
}
