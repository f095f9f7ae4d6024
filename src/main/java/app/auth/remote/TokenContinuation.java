/*
 * Resumption frame for AuthRemoteService.restoreEmail: invokeSuspend keeps the delivered result,
 * raises label's top bit as a resumed Kotlin suspend call expects, and calls restoreEmail again
 * with this frame.
 */
package app.auth.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenContinuation extends ContinuationImpl {

    public Object result;

    public final AuthRemoteService owner;

    public int label;

    public TokenContinuation(AuthRemoteService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.restoreEmail(null, this);
    }
}
