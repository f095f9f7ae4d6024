/*
 * A suspend lambda bound to one BreachScannerFragment that answers a Boolean value by calling the
 * fragment's renderReport. Each invoke creates a new instance that carries only the fragment, then
 * runs invokeSuspend, which returns Unit.a after the call.
 */
package app.breach.ui;

import com.fenlano.app.ui.main.breach.BreachScannerFragment;

import d5.Unit;
import h5.Continuation;
import i5.CoroutineSingletons;
import j5.SuspendLambda;
import q5.Function2;

public final class BreachScanCancelCoroutine extends SuspendLambda implements Function2 {
    public final BreachScannerFragment $fragment;

    public BreachScanCancelCoroutine(BreachScannerFragment breachScannerFragment, Continuation continuation) {
        super(2, continuation);
        this.$fragment = breachScannerFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BreachScanCancelCoroutine(this.$fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ((Boolean) value).booleanValue();
        // The unboxing on the line above makes a null value fail with NullPointerException before
        // create runs. True and false are otherwise handled the same way.
        return ((BreachScanCancelCoroutine) create((Boolean) value, (Continuation) completion)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(result);
        this.$fragment.renderReport();
        return Unit.a;
    }
}
