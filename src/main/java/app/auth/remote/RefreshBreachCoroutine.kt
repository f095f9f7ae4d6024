/*
 * A coroutine body that fetches the breach report, allowing one retry, and passes the result to
 * applyResult on the same ApiContext.
 */
package app.auth.remote

import kotlinx.coroutines.CoroutineScope

class RefreshBreachCoroutine(
    val model: ApiContext,
    val email: String,
    val force: Boolean,
    val name: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val local = this.model
        val result2 = local.fetchBreachReport(true, BreachRequest(local, email, force, name))
        local.applyResult(result2)
    }
}
