/*
 * A coroutine context stored as a left-leaning chain: each node holds one element plus the context
 * to its left, and the innermost left is a single element. Lookup, equality and size walk the
 * chain in a loop rather than by recursion. minusKey and plus rebuild the chain, reusing unchanged
 * tails and collapsing to a lone element where possible.
 */
package h5

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class d_2(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node's own element has the key, dropping it leaves exactly the left side.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Key not found below, so the same instance is returned; plus relies on identity
            // checks like this one.
            newLeft === left -> this
            // Example: chain (B outer, A inner) minus A's key gives Empty on the left, so B alone
            // is returned.
            newLeft === EmptyCoroutineContext -> element
            else -> d_2(element, newLeft)
        }
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is d_2) {
                cur = next
            } else {
                // The chain has ended in a plain element, so the lookup is delegated to it.
                return next[key]
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is d_2) return false
        // Sizes must match first; then finding each of this chain's elements in other is enough,
        // because plus keeps keys distinct within a chain.
        if (other.size() != size()) return false
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next is d_2) {
                cur = next
            } else {
                // the innermost left is always a single element
                val last = next as CoroutineContext.Element
                return other[last.key] == last
            }
        }
    }

    /**
     * The sum over all elements is order independent, matching equals, which compares by key
     * rather than position.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * The left side is folded first, so elements are visited innermost first, in the order they
     * were added.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this
        else context.fold<CoroutineContext>(this) { acc, e ->
            val removed = acc.minusKey(e.key)
            // Each incoming element replaces any element with the same key and becomes outermost.
            // Example: chain (B, A) plus B2 removes B, leaving A, and then builds (B2, A).
            if (removed === EmptyCoroutineContext) e else d_2(e, removed)
        }

    override fun toString(): String =
        "[" + fold("") { acc, e -> if (acc.isEmpty()) e.toString() else "$acc, $e" } + "]"

    // number of elements in the chain
    private fun size(): Int {
        // Starts at 2 to count this node's element plus the single element at the end of the
        // chain. For example, (C, (B, A)) loops once and gives 3.
        var count = 2
        var cur: CoroutineContext = left
        while (cur is d_2) {
            count++
            cur = cur.left
        }
        return count
    }
}
