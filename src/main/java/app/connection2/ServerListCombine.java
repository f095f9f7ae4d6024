/*
 * Suspend lambda that packs two lists and a flag into a Triple in argument order. invoke stores
 * them in a fresh instance and runs it at once, so nothing suspends.
 */
package app.connection2;

import com.bumptech.glide.c_2;

import core.Triple;
import core.Unit;
import coroutines.Continuation;
import functions.Function4;
import internal.SuspendLambda;
import intrinsics.CoroutineSingletons;

import java.util.List;

public final class ServerListCombine extends SuspendLambda implements Function4 {
    public List first;
    public List second;
    public boolean flag;

    /**
     * invoke always passes arity 4: three values plus the continuation.
     */
    public ServerListCombine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, SuspendLambda continuation) {
        List list = (List) first;
        List list2 = (List) second;
        // Unboxing means the third argument must be a non-null Boolean.
        boolean booleanValue = (Boolean) third;
        ServerListCombine combine = new ServerListCombine(4, continuation);
        combine.first = list;
        combine.second = list2;
        combine.flag = booleanValue;
        return combine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List list = this.first;
        List list2 = this.second;
        boolean flag = this.flag;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        // Example: lists A and B with true give Triple(A, B, true).
        return new Triple(list, list2, flag);
    }
}
