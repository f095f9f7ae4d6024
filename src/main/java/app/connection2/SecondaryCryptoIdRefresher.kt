/*
 * Makes the WireGuard connector active when it reports running, then triggers a connection
 * recheck.
 */
package app.connection2

/**
 * Same as [PrimaryCryptoIdRefresher] but for the WireGuard connector.
 */
internal class SecondaryCryptoIdRefresher(
    private val viewModel: MainViewModel,
) {
    suspend fun run() {
        val connector = viewModel.wireGuardConnector ?: return
        val result = connector.isRunning()
        // Only an explicit true switches connectors; any other result leaves the active connector
        // unchanged.
        if (MainViewModel.awaitResult(result) == true) {
            viewModel.activeConnector = viewModel.wireGuardConnector
            viewModel.checkVpnConnection()
        }
    }
}
