/*
 * Sets the view model's loading flag around a status request. A DisplayType error sets
 * cooldownUntil and starts the cooldown timer instead of being handled, and every other result
 * goes to handleResult.
 */
package app.auth.remote

import java.time.Instant
import kotlinx.coroutines.CoroutineScope

class VpnStatusRefresher(private val viewModel: AccountViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loading = viewModel.loading
        loading.value = true
        val userResult = viewModel.runRequest(true, StatusRequest(viewModel, 5))
        loading.value = false
        // Only a UserResultError carries an error, so any other result leaves this null.
        val error = (userResult as? UserResultError)?.error
        if (error is DisplayType) {
            // Without a server-provided time, wait one hour.
            viewModel.cooldownUntil.value = error.retryAt ?: Instant.now().plusSeconds(3600L)
            viewModel.startCooldownTimer()
        } else {
            viewModel.handleResult(userResult)
        }
    }
}
