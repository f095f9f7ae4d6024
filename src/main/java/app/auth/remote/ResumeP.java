/*
 * Continuation for outer.startDevice. invokeSuspend keeps the result, sets the sign bit in flags
 * so the value turns negative, and calls startDevice again, passing this object to carry on.
 */
package app.auth.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeP extends ContinuationImpl {
    public Object result;
    public int flags;
    public final AuthRemoteService outer;

    public ResumeP(AuthRemoteService outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.startDevice(null, this);
        return next;
    }
}
