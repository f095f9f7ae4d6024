/*
 * State saved while outer.lookupSpareIp is suspended, holding its key and request. Resuming stores
 * the result, ORs Integer.MIN_VALUE into flags and calls lookupSpareIp again with this
 * continuation.
 */
package app.auth.remote;

public final class ResumeI extends j5.c_2 {
    public String key;
    public r5.q_2 request;
    public Object result;
    public int flags;
    public final ServerRepository outer;

    public ResumeI(ServerRepository outer, j5.c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.lookupSpareIp(null, null, this);
        return next;
    }
}
