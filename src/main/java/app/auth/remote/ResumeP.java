package app.auth.remote;

/**
 * Resume state for startDevice2; the sign bit in flags marks a re-entry, so the method reads saved
 * state instead of starting over.
 */
public final class ResumeP extends j5.c_2 {
    public Object result;
    public int flags;
    public final AuthRemoteService outer;

    public ResumeP(AuthRemoteService outer, j5.c_2 completion) {
        this.outer = outer;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.startDevice2(null, this);
        return next;
    }
}
