/*
 * Resumption frame for AuthRemoteService.listDevices: invokeSuspend keeps the delivered result,
 * flags label's top bit as a resumed Kotlin suspend call expects, and calls listDevices again with
 * itself.
 */
package app.auth.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {

    public Object result;

    public final AuthRemoteService owner;

    public int label;

    public ConnectContinuation(AuthRemoteService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.listDevices(null, null, this);
    }
}
