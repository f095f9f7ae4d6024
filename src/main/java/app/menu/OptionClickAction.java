package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The confirmed quantum-safe change (ConfirmDialogListener): it waits for no tunnel to be up, then
 * saves the choice and reports it (MenuToggleAction kind 1). Nothing in the body suspends.
 */
public final class OptionClickAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuBlocksFragment fragment;
    public final boolean enabled;

    public OptionClickAction(MenuBlocksFragment fragment, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OptionClickAction(this.fragment, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OptionClickAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.fragment.requireConnectionFirst(new MenuToggleAction(this.fragment, this.enabled, 1));
        return Unit.INSTANCE;
    }
}
