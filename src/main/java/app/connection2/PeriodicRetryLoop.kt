package app.connection2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Refreshes the ping statistics every two seconds while [scope][run] is active.
 */
internal class PeriodicRetryLoop(
    private val viewModel: MainViewModel,
) {

    suspend fun run(scope: CoroutineScope) {
        // Stops after the delay following scope cancellation; delay itself also throws on
        // cancellation.
        while (scope.isActive) {
            viewModel.updatePingStats()
            delay(2_000L)
        }
    }
}
