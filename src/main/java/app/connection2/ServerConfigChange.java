/*
 * Suspend lambda with three values plus a continuation that computes one of three results, chosen
 * by kind. invoke copies its arguments into a fresh instance of the same kind and runs
 * invokeSuspend at once. Kind 0 tells whether an active connection's server differs from another
 * config by hostname or dedicated id. Kind 1 picks the config to use while connected. Kind 2
 * bundles two lists and a list state into a Triple.
 */
package app.connection2;

import com.bumptech.glide.c_2;
import com.fenlano.app.data.model.response.ServerConfig;

import core.Triple;
import core.Unit;
import coroutines.Continuation;
import functions.Function4;
import internal.SuspendLambda;
import intrinsics.CoroutineSingletons;
import jvm.Intrinsics;
import state.ListState;

import java.util.List;

public final class ServerConfigChange extends SuspendLambda implements Function4 {
    /**
     * Holds the first invoke argument for every kind.
     */
    public Object first;
    /**
     * Holds the second invoke argument, except for kind 2, where it holds the third.
     */
    public Object second;
    /**
     * Holds the third invoke argument, except for kind 2, where it holds the second, the
     * ListState.
     */
    public Object third;
    public final int kind;

    /**
     * invoke always passes arity 4: three values plus the continuation.
     */
    public ServerConfigChange(int arity, Continuation continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                {
                    ServerConfig serverConfig = (ServerConfig) this.first;
                    ConnectionState connectionState = (ConnectionState) this.second;
                    ServerConfig serverConfig2 = (ServerConfig) this.third;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    c_2.J(result);
                    // Example: a state other than DISCONNECTED with hostnames "a" and "b" gives
                    // true. Equal hostnames and dedicated ids give false. A DISCONNECTED state or
                    // a null config also gives false.
                    return connectionState != ConnectionState.DISCONNECTED && serverConfig != null && serverConfig2 != null
                            && (!Intrinsics.areEqual(serverConfig.getHostname(), serverConfig2.getHostname())
                                    || !Intrinsics.areEqual(serverConfig.getDedicatedId(), serverConfig2.getDedicatedId()));
                }
            case 1:
                {
                    ServerConfig serverConfig = (ServerConfig) this.first;
                    ConnectionState connectionState = (ConnectionState) this.second;
                    ServerConfig serverConfig2 = (ServerConfig) this.third;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    c_2.J(result);
                    // Unless DISCONNECTED, a non-null third argument wins. Otherwise the first
                    // argument is returned, even when it is null.
                    return connectionState != ConnectionState.DISCONNECTED && serverConfig2 != null ? serverConfig2 : serverConfig;
                }
            default:
                {
                    List list = (List) this.first;
                    ListState listState = (ListState) this.third;
                    List list2 = (List) this.second;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    c_2.J(result);
                    // The Triple follows invoke's argument order: first list, list state, second
                    // list.
                    return new Triple(list, listState, list2);
                }
        }
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, SuspendLambda continuation) {
        switch (kind) {
            case 0:
                {
                    ServerConfig serverConfig = (ServerConfig) first;
                    ConnectionState connectionState = (ConnectionState) second;
                    ServerConfig serverConfig2 = (ServerConfig) third;
                    ServerConfigChange change = new ServerConfigChange(4, continuation, 0);
                    change.first = serverConfig;
                    change.second = connectionState;
                    change.third = serverConfig2;
                    return change.invokeSuspend(Unit.INSTANCE);
                }
            case 1:
                {
                    ServerConfig serverConfig = (ServerConfig) first;
                    ConnectionState connectionState = (ConnectionState) second;
                    ServerConfig serverConfig2 = (ServerConfig) third;
                    ServerConfigChange change = new ServerConfigChange(4, continuation, 1);
                    change.first = serverConfig;
                    change.second = connectionState;
                    change.third = serverConfig2;
                    return change.invokeSuspend(Unit.INSTANCE);
                }
            default:
                {
                    List list = (List) first;
                    ListState listState = (ListState) second;
                    List list2 = (List) third;
                    ServerConfigChange change = new ServerConfigChange(4, continuation, 2);
                    change.first = list;
                    // These swapped fields are read back in swapped form by invokeSuspend, so the
                    // Triple keeps the argument order.
                    change.third = listState;
                    change.second = list2;
                    return change.invokeSuspend(Unit.INSTANCE);
                }
        }
    }
}
