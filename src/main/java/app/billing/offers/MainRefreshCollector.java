/*
 * Coroutine body run for each list a flow emits, used only as a signal to make the main fragment
 * rebuild its list; the list's contents are never read. invoke makes a fresh instance per emission
 * and runs it to completion straight away, since invokeSuspend never suspends.
 */
package app.billing.offers;

import com.fenlano.app.ui.main.MainFragment;

import java.util.List;

import d5.Unit;
import h5.Continuation;
import j5.SuspendLambda;
import q5.Function2;

public final class MainRefreshCollector extends SuspendLambda implements Function2 {
    public final MainFragment fragment;

    public MainRefreshCollector(MainFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainRefreshCollector(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast requires every emitted value to be a List.
        MainRefreshCollector mainRefreshCollector = (MainRefreshCollector) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        mainRefreshCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.J(obj);
        this.fragment.refreshList();
        return Unit.INSTANCE;
    }
}
