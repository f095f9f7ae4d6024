package app.connection2

import kotlinx.coroutines.flow.combine

/**
 * Combines the Ultra server list with the Ultra mode flag and refreshes the Ultra pings when
 * Ultra mode is on and servers are available.
 */
internal class CombinedStateCollector2(
    private val viewModel: MainViewModel,
) {
    /**
     * Suspends until the combined flow completes; each emission of either flow re-checks the pair,
     * so pings refresh whenever servers or mode change.
     */
    suspend fun run() {
        combine(
            viewModel.ultraServers,
            viewModel.isUltraFlow,
        ) { servers, ultraMode ->
            servers to ultraMode
        }.collect { (servers, ultraMode) ->
            if (ultraMode == true && servers.isNotEmpty()) {
                // Only fires for an explicit true flag and a non-empty list; null or false skip
                // it.
                viewModel.updateUltraPings()
            }
        }
    }
}
