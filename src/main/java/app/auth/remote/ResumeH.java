/*
 * Keeps the request and result of a suspended outer.fetchServersV3. invokeSuspend stores the
 * result, sets the top bit of flags and re-enters fetchServersV3 with this object.
 */
package app.auth.remote;

public final class ResumeH extends j5.c_2 {
    public r5.q_2 request;
    public Object result;
    public int flags;
    public final ServerRepository outer;

    public ResumeH(ServerRepository outer, j5.c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.fetchServersV3(null, this);
        return next;
    }
}
