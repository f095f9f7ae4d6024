package app.auth.remote;

/**
 * Continuation state for restoreSignUp2; the sign bit on label marks a resume.
 */
public final class LogoutContinuation extends j5.c_2 {

    public Object result;

    public final Inject owner;

    public int label;

    public LogoutContinuation(Inject owner, j5.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.restoreSignUp2(null, this);
    }
}
