/*
 * Resumption frame for AuthRemoteService.pollDeviceCode: invokeSuspend stores the result, marks
 * label's top bit as a resumed Kotlin suspend call expects, and re-enters pollDeviceCode passing
 * itself.
 */
package app.auth.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProbeContinuation extends ContinuationImpl {

    public Object result;

    public final AuthRemoteService owner;

    public int label;

    public ProbeContinuation(AuthRemoteService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.pollDeviceCode(null, this);
    }
}
