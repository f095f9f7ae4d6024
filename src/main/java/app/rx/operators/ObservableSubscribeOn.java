/*
 * Operator that pairs a source with a scheduler. Kind 0 wraps the downstream in an
 * ObserveOnObserver and subscribes the source at once. Other kinds create a SubscribeOnObserver,
 * whose run() subscribes the source when the scheduler executes it.
 */
package app.rx.operators;

import M4.g_2;
import M4.h_2;
import M4.i_2;

import O4.b_2;
import O4.c_2;

import R4.a_2;

public final class ObservableSubscribeOn extends h_2 {

    public final g_2 scheduler;
    public final h_2 source;
    // 0: delivers results on the scheduler, otherwise: subscribes to the source on the scheduler
    public final int kind;

    public ObservableSubscribeOn(h_2 source, g_2 scheduler, int kind) {
        super();
        this.kind = kind;
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void d(i_2 down) {
        switch (this.kind) {
            case 0: {
                ObserveOnObserver parent = new ObserveOnObserver(down, scheduler);
                source.c(parent);
                break;
            }
            default: {
                SubscribeOnObserver content = new SubscribeOnObserver(down, source);
                SubscribeOnObserver parent = content;
                // The downstream receives the parent before scheduling. The result of scheduler.b
                // goes into parent.task, which SubscribeOnObserver.a later passes to a_2.b.
                down.b(parent);
                b_2 f = scheduler.b(parent);
                c_2 d = parent.task;
                a_2.c(d, f);
                break;
            }
        }
    }
}
