package checkout

import app.auth.remote.ConnectRequest
import kotlinx.coroutines.CompletableDeferred

/**
 * Suspending runner for a checkout request: completes any earlier waiter,
 * publishes a [RequestCleanup] for the request on the session's state, and
 * suspends until the new waiter completes. Afterwards the state is cleared
 * unless a newer request has replaced the waiter.
 */
internal class DeferredRequestJob(private val session: CheckoutSession, private val request: ConnectRequest?) {
    suspend fun run(): String? {
        val machine = session.lifecycle
        // Wakes any earlier caller with null so only one waiter is ever live; that caller's
        // finally then sees a different pending and leaves the state alone.
        session.pending?.complete(null)
        val deferred = CompletableDeferred<String?>()
        session.pending = deferred
        if (request == null) session.active = false
        machine.value = RequestCleanup(request)
        try {
            return deferred.await()
        } finally {
            // Identity check: a newer run has replaced pending, so clearing here would wipe its
            // waiter and its published state.
            if (session.pending === deferred) {
                session.pending = null
                val state = machine.value
                // Only clears the state this job published; any other state set meanwhile is kept.
                if (state is RequestCleanup) {
                    machine.value = null
                }
            }
        }
    }
}
