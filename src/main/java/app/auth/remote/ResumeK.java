/*
 * Suspension state for outer.startTrial, keeping the trial location and the trial across
 * suspension. invokeSuspend stores the incoming result and ORs Integer.MIN_VALUE into flags, so
 * that for instance 1 becomes -2147483647. It then calls startTrial again with this continuation.
 */
package app.auth.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.data.model.PersonalVpnTrial;

public final class ResumeK extends ContinuationImpl {
    public InAppMessage.TrialLocation location;
    public PersonalVpnTrial trial;
    public Object result;
    public int flags;
    public final InAppMessageRepository outer;

    public ResumeK(InAppMessageRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        Object next = this.outer.startTrial(null, this);
        return next;
    }
}
