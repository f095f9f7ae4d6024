/*
 * Suspension state for outer.loadReport that keeps force and key. invokeSuspend records the
 * result, marks flags with the sign bit and calls loadReport again, passing this continuation.
 */
package app.auth.remote;

public final class ResumeD extends j5.c_2 {
    public boolean force;
    public String key;
    public Object result;
    public int flags;
    public final ApiContext outer;

    public ResumeD(ApiContext outer, j5.c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.loadReport(false, null, this);
        return next;
    }
}
