/*
 * Three-argument suspend lambda that combines two values, with $r8$classId choosing how. Id 0
 * pairs a list with a set into a Pair. Any other id returns the first list unless it is empty, in
 * which case it returns the second. invoke copies the two arguments into a new instance's L$0 and
 * L$1, then returns the result of calling invokeSuspend directly with Unit.
 */
package app.billing.offers;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class ServerFavouritesMerger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public List L$0;
    public Collection L$1;
    public final int $r8$classId;

    public ServerFavouritesMerger(int i, Continuation continuation, int i2) {
        // i is the arity handed to SuspendLambda, and invoke always passes 3.
        super(i, continuation);
        this.$r8$classId = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.$r8$classId;
        List list = (List) obj;
        switch (i) {
            case 0: {
                Set set = (Set) obj2;
                Continuation continuation = (Continuation) obj3;
                // A new instance per call keeps separate invocations from sharing L$0 and L$1.
                ServerFavouritesMerger serverFavouritesMerger = new ServerFavouritesMerger(3, continuation, 0);
                serverFavouritesMerger.L$0 = list;
                serverFavouritesMerger.L$1 = set;
                return serverFavouritesMerger.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                List list2 = (List) obj2;
                Continuation continuation = (Continuation) obj3;
                ServerFavouritesMerger serverFavouritesMerger = new ServerFavouritesMerger(3, continuation, 1);
                serverFavouritesMerger.L$0 = list;
                serverFavouritesMerger.L$1 = list2;
                return serverFavouritesMerger.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 0: {
                List list = this.L$0;
                Set set = (Set) this.L$1;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The Pair holds the same collection references that were passed in, so later
                // changes to them show through it.
                return new Pair(list, set);
            }
            default: {
                // For example, ([], [a, b]) yields [a, b] and ([c], [a, b]) yields [c]. L$1 is
                // cast to List, so this branch needs a List as its second argument.
                Collection collection = this.L$0;
                Collection collection2 = (List) this.L$1;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // Fall back to the second list when the first one is empty
                return collection.isEmpty() ? collection2 : collection;
            }
        }
    }
}
