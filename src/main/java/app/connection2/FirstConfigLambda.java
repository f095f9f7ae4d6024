/*
 * Reduces a server list and an enabled flag to one ServerConfig, or null.
 */
package app.connection2;

import com.fenlano.app.data.model.response.ServerConfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import java.util.List;

public final class FirstConfigLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public List list;
    public boolean enabled;

    public FirstConfigLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The value e5.j.l0 gives for list is returned only when enabled is true. A false flag
        // gives null even for a non-empty list.
        ServerConfig serverConfig = (ServerConfig) CollectionsKt.firstOrNull(this.list);
        if (serverConfig == null || !this.enabled) {
            return null;
        }
        return serverConfig;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each call makes a new instance holding the list and the flag, then evaluates it at once
        // on the third argument's continuation.
        FirstConfigLambda firstConfigLambda = new FirstConfigLambda(3, (Continuation) obj3);
        firstConfigLambda.list = (List) obj;
        firstConfigLambda.enabled = ((Boolean) obj2).booleanValue();
        return firstConfigLambda.invokeSuspend(Unit.INSTANCE);
    }
}
