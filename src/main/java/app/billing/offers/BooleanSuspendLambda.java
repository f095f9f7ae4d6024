package app.billing.offers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block taking a Boolean and a continuation; create copies the input into value, and
 * invokeSuspend returns it boxed again.
 */
public final class BooleanSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    public BooleanSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override 
    public final Continuation create(Object input, Continuation continuation) {
        BooleanSuspendLambda booleanSuspendLambda = new BooleanSuspendLambda(2, continuation);
        // Unboxes at once, so a null or non-Boolean input fails here rather than on resume.
        booleanSuspendLambda.value = ((Boolean) input).booleanValue();
        return booleanSuspendLambda;
    }

    @Override 
    public final Object invoke(Object input, Object continuation) {
        return ((BooleanSuspendLambda) create(Boolean.valueOf(((Boolean) input).booleanValue()), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object input) {
        boolean result = this.value;
        // Runs on the resume argument before the captured value is returned.
        ResultKt.throwOnFailure(input);
        return Boolean.valueOf(result);
    }
}
