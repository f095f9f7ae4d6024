/*
 * Refreshes the fragment's ultra card whenever a ProfileUpdate is emitted, written directly
 * against Kotlin's SuspendLambda and Function2. invoke builds a fresh job through create and runs
 * invokeSuspend on it synchronously with Unit, so the lambda never actually suspends.
 */
package app.menu;

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import app.ultra.ProfileUpdate;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SettingsUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuBlocksFragment fragment;

    @Override
    public final Continuation create(Object coroutineSuspended, Continuation continuation) {
        return new SettingsUpdateJob(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object cont) {
        SettingsUpdateJob nc = (SettingsUpdateJob) create((ProfileUpdate) value, (Continuation) cont);
        Unit d2 = Unit.INSTANCE;
        nc.invokeSuspend(d2);
        return d2;
    }

    @Override
    public final Object invokeSuspend(Object cont) {
        // throwOnFailure rethrows if the resumed value is a failed Result; with the Unit passed
        // from invoke it returns normally and the card update runs.
        ResultKt.throwOnFailure(cont);
        this.fragment.updateUltraCard();
        return Unit.INSTANCE;
    }

    public SettingsUpdateJob(MenuBlocksFragment menuBlocksFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = menuBlocksFragment;
    }
}
