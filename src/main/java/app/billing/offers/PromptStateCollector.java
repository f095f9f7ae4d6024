/*
 * Coroutine body run for each value of the shared Boolean request flow in PromptRows. A true value
 * is treated as a one-shot request: it is cleared and a ShowPromptTask is launched for the
 * fragment; false values do nothing.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.MainFragment;

import d5.Unit;
import h5.Continuation;
import j5.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import q5.Function2;

public final class PromptStateCollector extends SuspendLambda implements Function2 {
    public boolean requested;
    public final MainFragment fragment;

    public PromptStateCollector(MainFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PromptStateCollector collector = new PromptStateCollector(this.fragment, continuation);
        // The emitted value must be a Boolean; it is unboxed and kept for invokeSuspend.
        collector.requested = ((Boolean) obj).booleanValue();
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean value = ((Boolean) obj).booleanValue();
        PromptStateCollector collector = (PromptStateCollector) create(Boolean.valueOf(value), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean requested = this.requested;
        com.bumptech.glide.c_2.J(obj);
        // Because a state flow emits only when its value changes, writing false here is what lets
        // a later true reach this collector again.
        if (requested) {
            // consume the request, then show the prompt in the view lifecycle scope
            PromptRows.visibleState.setValue(Boolean.FALSE);
            MainFragment mainFragment = this.fragment;
            // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
            // this relies on a true value arriving while the view exists.
            BuildersKt.c(androidx.lifecycle.W.f(mainFragment.getViewLifecycleOwner()), null, new ShowPromptTask(mainFragment, null), 3);
        }
        return Unit.INSTANCE;
    }
}
