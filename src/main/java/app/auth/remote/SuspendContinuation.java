/*
 * Continuation frame that resumes the suspended changeEmail2 call of AuthRemoteService.
 */
package app.auth.remote;

import coroutine.ContinuationFrame;

public final class SuspendContinuation extends ContinuationFrame {
    public int label;
    public Object result;
    public final AuthRemoteService service;

    public SuspendContinuation(AuthRemoteService service, ContinuationFrame continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label, then calls changeEmail2 again with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.service.changeEmail2(null, this);
    }
}
