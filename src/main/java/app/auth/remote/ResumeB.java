/*
 * Holds the suspended state of outer.fetchPersonalIp. On resumption it stores the result, sets the
 * sign bit of flags and calls that method again with itself as the continuation.
 */
package app.auth.remote;

public final class ResumeB extends j5.c_2 {
    public Object result;
    public int flags;
    public final InAppMessageRepository outer;

    public ResumeB(InAppMessageRepository outer, j5.c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.fetchPersonalIp(null, this);
        return next;
    }
}
