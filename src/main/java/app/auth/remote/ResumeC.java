/*
 * Suspension state for outer.changeDedicatedIp that keeps forced across the suspension. Resuming
 * saves the result, sets bit 31 of flags (turning 0 into Integer.MIN_VALUE) and re-enters the
 * method with this object.
 */
package app.auth.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeC extends ContinuationImpl {
    public boolean forced;
    public Object result;
    public int flags;
    public final InAppMessageRepository outer;

    public ResumeC(InAppMessageRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.changeDedicatedIp(null, false, null, this);
        return next;
    }
}
