/*
 * Collects by calling the abstract j directly when it can, and uses ChannelFlow's channel-based
 * collect otherwise. When capacity is -3, collect merges context into the caller's context. If
 * nothing changes, j runs in place. If only non-interceptor elements change, j runs undispatched
 * under the merged context. In every other case super.collect handles collection. The e override
 * runs j with a SendingCollector over the given ProducerScope, so subclasses only supply j.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.newCoroutineContext

/**
 * Base for operators that collect the flow [p] and go through a channel only when they have to.
 *
 * @suppress **This is an internal API and should not be used from general code.**
 */
@PublishedApi
internal abstract class ChannelFlowOperator<S, T>(
        @JvmField val p: Flow<S>,
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    final override suspend fun collect(collector: FlowCollector<T>) {
        // Fast-path when we don't need a channel at all
        if (capacity == -3) {
            val collectContext = coroutineContext
            // Equality with collectContext below means context adds nothing new to the caller's
            // context.
            val newContext = collectContext.newCoroutineContext(context)
            if (newContext == collectContext)
                return j(collector)
            // With the same interceptor no dispatch is needed, so only the context is swapped
            // around j.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor])
                return collectWithContextUndispatched(newContext, collector)
        }
        // Reached for any capacity other than -3, or when the interceptor differs.
        super.collect(collector)
    }

    private suspend fun collectWithContextUndispatched(newContext: CoroutineContext, collector: FlowCollector<T>) {
        // SendingCollector and NopCollector pass through unwrapped; any other collector is wrapped
        // with the caller's coroutineContext, captured before the switch.
        val collector1: FlowCollector<T> = if (collector is SendingCollector<*> || collector is NopCollector) {
            collector
        } else {
            UndispatchedContextCollector(collector, coroutineContext)
        }
        withContextUndispatched(newContext, collector1, threadContextElements(newContext)) { j(it) }
    }

    /**
     * The operator implements this method instead of [collect].
     */
    abstract suspend fun j(collector: FlowCollector<T>)

    // Collects into the producer's channel
    final override suspend fun e(scope: ProducerScope<T>) {
        j(SendingCollector(scope))
    }

    /**
     * Prefixes p to ChannelFlow's own description, joined by " -> ".
     */
    final override fun toString(): String = "$p -> ${super.toString()}"
}
