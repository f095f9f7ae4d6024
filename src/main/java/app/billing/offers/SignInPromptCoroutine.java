/*
 * Suspend lambda that takes an account state and shows an account dialog. The dialog has a title
 * built from the email, a fixed message and a list of labels, each paired with a task on the main
 * fragment. create makes a fresh instance holding the account state, and invoke runs its body at
 * once without suspending. A null account state shows nothing.
 */
package app.billing.offers;

import android.content.Context;

import com.bumptech.glide.ResultChecks;
import com.fenlano.app.ui.main.MainFragment;

import java.util.ArrayList;
import java.util.Iterator;

import app.billing.ui.MenuAction;
import app.dialogs.AccountService;
import app.server.rpc.IllegalStateError;
import app.ultra.AccountState;
import base.MembershipPair;
import base.Unit;
import collections.ArraysKt;
import collections.CollectionsKt;
import coroutines.Continuation;
import coroutines.impl.Continuation2;
import coroutines.intrinsics.CoroutineSingletons;
import functions.SuspendFunction;
import jvm.Intrinsics;
import streams.StreamUtils;

public final class SignInPromptCoroutine extends Continuation2 implements SuspendFunction {
    /**
     * The AccountState argument, stored by create and read by invokeSuspend.
     */
    public Object state;
    public final AccountService dialogHost;
    public final MainFragment mainFragment;

    public SignInPromptCoroutine(AccountService accountService, MainFragment mainFragment, Continuation continuation) {
        super(2, continuation);
        this.dialogHost = accountService;
        this.mainFragment = mainFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SignInPromptCoroutine coroutine = new SignInPromptCoroutine(this.dialogHost, this.mainFragment, continuation);
        coroutine.state = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance, so each invocation gets its own state field; the body's
        // result is ignored and Unit is returned.
        SignInPromptCoroutine coroutine = (SignInPromptCoroutine) create((AccountState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String string;
        Iterable plus;
        AccountState accountState = (AccountState) this.state;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any work is done.
        ResultChecks.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        if (accountState == null) {
            return unit;
        }
        // All three tasks are built up front, though each dialog uses only one or two of them.
        MainFragmentTask task = new MainFragmentTask(this.mainFragment, 8);
        MainFragmentTask task2 = new MainFragmentTask(this.mainFragment, 9);
        MainFragmentTask task3 = new MainFragmentTask(this.mainFragment, 10);
        Context context = (Context) this.dialogHost.context;
        String email = accountState.email;
        // With an email the title is the formatted string that includes it; without one it is a
        // generic title string.
        if (email == null || (string = context.getString(2131952663, email)) == null) {
            string = context.getString(2131952664);
            Intrinsics.checkNotNullExpressionValue("getString(...)", string);
        }
        // A signed-out account gets a single MenuAction.OK; a signed-in one gets
        // MenuAction.SIGN_OUT and MenuAction.GET_LE_VPN.
        if (!accountState.signedIn) {
            plus = StreamUtils.listOf(MenuAction.OK);
        } else {
            plus = ArraysKt.asList(new MenuAction[]{MenuAction.SIGN_OUT, MenuAction.GET_LE_VPN});
        }
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(plus));
        Iterator it = plus.iterator();
        while (it.hasNext()) {
            // Each action maps by ordinal to a label and a task: ordinal 0 to the first task, 1 to
            // the second, 2 to the third. Any other ordinal throws IllegalStateError.
            int ordinal = ((MenuAction) it.next()).ordinal();
            MembershipPair membershipPair;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new IllegalStateError(6);
                    }
                    membershipPair = new MembershipPair(context.getString(2131952668), task3);
                } else {
                    membershipPair = new MembershipPair(context.getString(2131952633), task2);
                }
            } else {
                membershipPair = new MembershipPair(context.getString(2131952706), task);
            }
            arrayList.add(membershipPair);
        }
        String string2 = context.getString(2131952662);
        Intrinsics.checkNotNullExpressionValue("getString(...)", string2);
        // Hands the title, message and label-task pairs to the account service, which shows the
        // dialog.
        this.dialogHost.showDialog(string, string2, arrayList);
        return unit;
    }
}
