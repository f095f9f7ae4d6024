/*
 * Continuation for outer.verifySignInCode. On resumption it stores the result, sets bit 31 of
 * flags and re-enters verifySignInCode with itself as the continuation; it holds no other saved
 * fields.
 */
package app.auth.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeQ extends ContinuationImpl {
    public Object result;
    public int flags;
    public final AuthRemoteService outer;

    public ResumeQ(AuthRemoteService outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.verifySignInCode(null, this);
        return next;
    }
}
