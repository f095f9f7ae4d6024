package app.auth.remote;

/**
 * Resume state for verifySignInCode2; the sign bit of flags marks that the call is a resume, not a
 * new start.
 */
public final class ResumeQ extends j5.c_2 {
    public Object result;
    public int flags;
    public final AuthRemoteService outer;

    public ResumeQ(AuthRemoteService outer, j5.c_2 completion) {
        this.outer = outer;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.verifySignInCode2(null, this);
        return next;
    }
}
