/*
 * Suspend lambda that hands back the Boolean it was invoked with. invoke unboxes the argument,
 * create stores it in value on a new instance, and invokeSuspend returns it boxed again.
 */
package app.billing.offers;

import coroutines.ContinuationRef;
import functions.BinaryFunction;
import lang.UnitValue;
import suspending.SuspendBlock;

public final class BooleanSuspendLambda extends SuspendBlock implements BinaryFunction {
    /**
     * Written by create only; an instance made by the constructor alone holds false.
     */
    public boolean value;

    public BooleanSuspendLambda(int arity, ContinuationRef continuation) {
        super(arity, continuation);
    }

    @Override 
    public final ContinuationRef create(Object input, ContinuationRef continuation) {
        BooleanSuspendLambda booleanSuspendLambda = new BooleanSuspendLambda(2, continuation);
        booleanSuspendLambda.value = ((Boolean) input).booleanValue();
        return booleanSuspendLambda;
    }

    @Override 
    public final Object invoke(Object input, Object continuation) {
        // Unboxing here means a null argument throws NullPointerException before any instance is
        // created.
        return ((BooleanSuspendLambda) create(Boolean.valueOf(((Boolean) input).booleanValue()), (ContinuationRef) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object input) {
        boolean result = this.value;
        com.bumptech.glide.c_2.J(input);
        return Boolean.valueOf(result);
    }
}
