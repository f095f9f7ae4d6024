/*
 * A Boolean-driven suspend lambda that refreshes one BreachScannerFragment. invoke unboxes the
 * flag, makes a new instance through create and runs invokeSuspend, which calls renderReport and
 * returns Unit.a.
 */
package app.breach.ui;

import com.fenlano.app.ui.main.breach.BreachScannerFragment;

import d5.Unit;
import h5.Continuation;
import i5.CoroutineSingletons;
import j5.SuspendLambda;
import q5.Function2;

public final class BreachScanRetryCoroutine extends SuspendLambda implements Function2 {
    public final BreachScannerFragment $fragment;

    public BreachScanRetryCoroutine(BreachScannerFragment breachScannerFragment, Continuation continuation) {
        super(2, continuation);
        this.$fragment = breachScannerFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BreachScanRetryCoroutine(this.$fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ((Boolean) value).booleanValue();
        // The flag unboxed on the line above is not kept, so true and false lead to the same
        // renderReport call. A null value throws NullPointerException at that unboxing, before
        // this line runs.
        return ((BreachScanRetryCoroutine) create((Boolean) value, (Continuation) completion)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(result);
        this.$fragment.renderReport();
        return Unit.a;
    }
}
