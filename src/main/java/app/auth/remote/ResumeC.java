package app.auth.remote;

/**
 * Resume state for changeDedicatedIp; forced is kept across suspension, and the sign bit of flags
 * marks resumption.
 */
public final class ResumeC extends j5.c_2 {
    public boolean forced;
    public Object result;
    public int flags;
    public final InAppMessageRepository outer;

    public ResumeC(InAppMessageRepository outer, j5.c_2 completion) {
        this.outer = outer;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.changeDedicatedIp(null, false, null, this);
        return next;
    }
}
