/*
 * Writes formatted text for an index into a dialog. The AccountService's kind picks the target: 21
 * means a DialogViewsHolder whose textView is set, any other kind an AlertDialog whose message is
 * set. Either way the text comes from the holder's formatter SwitchLambda, invoked with the index.
 */
package app.update;

import android.widget.TextView;

import app.auth.remote.SwitchLambda;
import app.core.AccountService;
import app.dialogs.DialogViewsHolder;

import androidx.appcompat.app.AlertDialog;

import kotlinx.coroutines.CoroutineScope;

public final class UpdateTextView extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Passed, boxed as an Integer, to the formatter to produce the text.
     */
    public final int index;
    public final AccountService holder;

    public UpdateTextView(AccountService accountService, int i, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.holder = accountService;
        this.index = i;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new UpdateTextView(this.holder, this.index, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateTextView updateTextView = (UpdateTextView) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Runs the body at once; its return value is dropped and Unit returned.
        updateTextView.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        AccountService accountService = this.holder;
        int i = accountService.kind;
        int i3 = this.index;
        // The casts follow kind, so a target or formatter of another type than the case expects
        // fails with ClassCastException.
        switch (i) {
            case 21:
                DialogViewsHolder viewHolder = (DialogViewsHolder) accountService.target;
                ((TextView) viewHolder.textView).setText((CharSequence) ((SwitchLambda) accountService.formatter).invoke(Integer.valueOf(i3)));
                break;
            default:
                AlertDialog item = (AlertDialog) accountService.target;
                CharSequence charSequence = (CharSequence) ((SwitchLambda) accountService.formatter).invoke(Integer.valueOf(i3));
                item.setMessage(charSequence);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
