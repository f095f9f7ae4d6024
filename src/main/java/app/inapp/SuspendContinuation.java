/*
 * Continuation for the owner's suspending emit: on resumption, it stores the result, sets the high
 * bit of label and calls emit again with itself. The high bit lets emit tell a resumption from a
 * fresh start.
 */
package app.inapp;

import flows.FlowCollectorAdapter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowCollectorAdapter owner;

    public SuspendContinuation(FlowCollectorAdapter flowCollectorAdapter, Continuation continuation) {
        super(continuation);
        this.owner = flowCollectorAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
