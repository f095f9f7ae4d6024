/*
 * Flow that wraps an upstream flow and, on collect, routes the downstream collector through an
 * adapter chosen by kind. Kind 0 uses FlowCollectorAdapterB with a String target, and kind 1 uses
 * FlowCollectorAdapter with a MainViewModel. Any other kind uses FlowCollectorAdapter with an
 * ErrorSink and requires the upstream to be a catch flow.
 */
package app.connection2;

import adapters.FlowCollectorAdapter;
import collectors.FlowCollectorAdapterB;
import core.Unit;
import coroutines.Continuation;
import errors.ErrorSink;
import intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1;

public final class MappedFlow implements Flow {
    public final int kind;
    public final Flow upstream;
    public final Object target;

    public MappedFlow(Flow flow, Object target, int kind) {
        this.kind = kind;
        this.upstream = flow;
        this.target = target;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    FlowCollectorAdapterB adapter = new FlowCollectorAdapterB(2, flowCollector, (String) this.target);
                    Object collected = upstream.collect(adapter, continuation);
                    // If the upstream collect suspends, COROUTINE_SUSPENDED is passed back so the
                    // caller suspends as well. Any other return means collection finished, and it
                    // is reported as Unit.
                    return collected != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collected;
                }
            case 1:
                {
                    FlowCollectorAdapter adapter = new FlowCollectorAdapter(flowCollector, (MainViewModel) this.target, 2);
                    Object collected = upstream.collect(adapter, continuation);
                    return collected != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collected;
                }
            default:
                {
                    // The upstream must be a flow built by the catch operator, or this cast throws
                    // ClassCastException.
                    Object collected = ((FlowKt__ErrorsKt$catch$$inlined$unsafeFlow$1) upstream)
                            .collect(new FlowCollectorAdapter(flowCollector, (ErrorSink) this.target, 7), continuation);
                    return collected != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collected;
                }
        }
    }
}
