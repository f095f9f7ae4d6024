package app.auth.remote;

/**
 * Resume state for refreshFeed; time is kept across suspension and the sign bit of flags marks
 * resumption.
 */
public final class ResumeLong extends j5.c_2 {
    public long time;
    public Object result;
    public int flags;
    public final InAppMessageRepository outer;

    public ResumeLong(InAppMessageRepository outer, j5.c_2 completion) {
        this.outer = outer;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.refreshFeed(0L, this);
        return next;
    }
}
