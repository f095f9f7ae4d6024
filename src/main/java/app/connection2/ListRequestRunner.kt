/*
 * Wraps one call to the view model's default-server step so it can run later with fixed arguments.
 */
package app.connection2

import app.auth.remote.ConnectUtils
import app.auth.remote.StoredChoice

/**
 * Hands this run's request, server list and index to [MainViewModel.applyDefaultServer].
 */
internal class ListRequestRunner(
    private val viewModel: MainViewModel,
    private val request: ConnectUtils,
    private val primary: List<ServerConfig>,
    private val fallback: Int,
) {
    suspend fun run() {
        // The request must be a StoredChoice, or the cast throws.
        MainViewModel.applyDefaultServer(
            viewModel,
            request as StoredChoice,
            primary,
            fallback,
        )
    }
}
