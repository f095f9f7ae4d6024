/*
 * Refreshes a BreachScannerFragment each time a Boolean reaches it. invoke unboxes the value,
 * create builds a new instance holding just the fragment, and invokeSuspend calls renderReport and
 * returns Unit.a.
 */
package app.breach.ui;

import com.fenlano.app.ui.main.breach.BreachScannerFragment;

import d5.Unit;
import h5.Continuation;
import i5.CoroutineSingletons;
import j5.SuspendLambda;
import q5.Function2;

public final class BreachScanToggleCoroutine extends SuspendLambda implements Function2 {
    public final BreachScannerFragment $fragment;

    public BreachScanToggleCoroutine(BreachScannerFragment breachScannerFragment, Continuation continuation) {
        super(2, continuation);
        this.$fragment = breachScannerFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BreachScanToggleCoroutine(this.$fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ((Boolean) value).booleanValue();
        // Both values of the flag cause the same redraw, because the flag is dropped after the
        // unboxing above. A null argument throws NullPointerException at that unboxing.
        return ((BreachScanToggleCoroutine) create((Boolean) value, (Continuation) completion)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(result);
        this.$fragment.renderReport();
        return Unit.a;
    }
}
