/*
 * Flow wrapper: on each collect, it wraps the downstream collector in a FlowCollectorAdapter whose
 * mode is picked by kind, then collects the source through it. Kinds 0 to 3 use adapter modes 1,
 * 3, 4 and 5, kind 4 uses mode 6, and any other kind uses mode 0. For that last case the source
 * must be a dropWhile flow.
 */
package app.inapp;

import flows.FlowCollectorAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt__LimitKt$dropWhile$$inlined$unsafeFlow$1;

public final class MappedFlow implements Flow {
    public final int kind;
    public final Flow source;

    public MappedFlow(Flow flow, int kind) {
        this.kind = kind;
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // the kind selects which adapter mode wraps the downstream collector
        switch (this.kind) {
            case 0: {
                Object objCollect = this.source.collect(new FlowCollectorAdapter(flowCollector, 1), continuation);
                // The suspended marker is passed back so the caller suspends; any finished result
                // becomes Unit, since Flow.collect returns no value.
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
            }
            case 1: {
                Object objCollect = this.source.collect(new FlowCollectorAdapter(flowCollector, 3), continuation);
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
            }
            case 2: {
                Object objCollect = this.source.collect(new FlowCollectorAdapter(flowCollector, 4), continuation);
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
            }
            case 3: {
                Object objCollect = this.source.collect(new FlowCollectorAdapter(flowCollector, 5), continuation);
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
            }
            case 4: {
                // the upstream result is passed through unchanged
                return this.source.collect(new FlowCollectorAdapter(flowCollector, 6), continuation);
            }
            default: {
                // Example: kind 7 lands here; if the source is any other class, a
                // ClassCastException is thrown before collection starts.
                Object objCollect = ((FlowKt__LimitKt$dropWhile$$inlined$unsafeFlow$1) this.source).collect(new FlowCollectorAdapter(flowCollector, 0), continuation);
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
            }
        }
    }
}
