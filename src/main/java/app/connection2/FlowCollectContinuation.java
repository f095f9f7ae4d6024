/*
 * Paused state for FlowCollectorAdapterB.emit. Resuming keeps the result and calls emit again on
 * the same collector, passing a null value and this object.
 */
package app.connection2;

import collectors.FlowCollectorAdapterB;
import coroutines.Continuation;
import internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorAdapterB collector;

    public FlowCollectContinuation(FlowCollectorAdapterB collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed.
        label |= 0x80000000;
        return collector.emit(null, this);
    }
}
