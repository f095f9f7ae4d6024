/*
 * Paused-emit state for a FlowCollectorAdapter. On resume it keeps the result, marks label with
 * its high bit and calls the owner's emit again with null and itself.
 */
package app.connection2;

import adapters.FlowCollectorAdapter;
import coroutines.Continuation;
import internal.ContinuationImpl;

public final class SectionFlowContinuationD extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorAdapter owner;

    public SectionFlowContinuationD(FlowCollectorAdapter owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.emit(null, this);
    }
}
