/*
 * Suspension state for outer.pickSpareIp that keeps key. invokeSuspend saves the result, sets the
 * sign bit of flags and resumes pickSpareIp through this object.
 */
package app.auth.remote;

public final class ResumeJ extends j5.c_2 {
    public String key;
    public Object result;
    public int flags;
    public final ServerRepository outer;

    public ResumeJ(ServerRepository outer, j5.c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.pickSpareIp(null, this);
        return next;
    }
}
