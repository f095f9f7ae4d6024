package app.auth.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for refreshFeed; time is kept across suspension and the sign bit of flags marks
 * resumption.
 * (refreshFeed is the repository's fetchMessages.)
 */
public final class ResumeLong extends ContinuationImpl {
    public long time;
    public Object result;
    public int flags;
    public final InAppMessageRepository outer;

    public ResumeLong(InAppMessageRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.fetchMessages(0L, this);
        return next;
    }
}
