/*
 * Suspend lambda that takes a Boolean from a flow and passes it to
 * MainFragment.applyConnectionState for the captured fragment. invoke builds a fresh instance
 * through create, which stores the Boolean in Z$0. It then runs invokeSuspend once with Unit and
 * returns Unit.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.MainFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FragmentBooleanCollector extends SuspendLambda implements Function2 {
    /**
     * Holds the Boolean copied in by create. Each emission gets its own instance, so emissions
     * never share this value.
     */
    public boolean Z$0;
    public final MainFragment this$0;

    public FragmentBooleanCollector(MainFragment mainFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FragmentBooleanCollector historyScreenHostFragment = new FragmentBooleanCollector(this.this$0, continuation);
        // Unboxing throws NullPointerException on a null argument and ClassCastException on a
        // non-Boolean.
        historyScreenHostFragment.Z$0 = ((Boolean) obj).booleanValue();
        return historyScreenHostFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        FragmentBooleanCollector fragmentBooleanCollector = (FragmentBooleanCollector) create(bool, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is dropped and Unit is returned in its place.
        fragmentBooleanCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean booleanValue = this.Z$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        MainFragment.applyConnectionState(this.this$0, booleanValue);
        return Unit.INSTANCE;
    }
}
