/*
 * A suspend lambda for Instant values that refreshes a BreachScannerFragment through renderReport.
 * invoke casts the Instant, create builds a new instance holding only the fragment, and
 * invokeSuspend makes the call and returns Unit.a.
 */
package app.breach.ui;

import com.fenlano.app.ui.main.breach.BreachScannerFragment;

import java.time.Instant;

import d5.Unit;
import h5.Continuation;
import i5.CoroutineSingletons;
import j5.SuspendLambda;
import q5.Function2;

public final class BreachScanFinishedCoroutine extends SuspendLambda implements Function2 {
    public final BreachScannerFragment $fragment;

    public BreachScanFinishedCoroutine(BreachScannerFragment breachScannerFragment, Continuation continuation) {
        super(2, continuation);
        this.$fragment = breachScannerFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BreachScanFinishedCoroutine(this.$fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The cast only checks the timestamp's type. None of it reaches renderReport, so every
        // Instant, earlier or later, triggers the same redraw.
        return ((BreachScanFinishedCoroutine) create((Instant) value, (Continuation) completion)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(result);
        this.$fragment.renderReport();
        return Unit.a;
    }
}
