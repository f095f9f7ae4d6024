package app.connection2

/**
 * Checks whether the OpenVPN connector is running; if so, makes it the [MainViewModel.activeConnector]
 * and re-checks the VPN connection.
 */
internal class PrimaryCryptoIdRefresher(
    private val viewModel: MainViewModel,
) {
    suspend fun run() {
        // Without an OpenVPN connector there is nothing to check, so it returns early.
        val connector = viewModel.openVpnConnector ?: return
        val result = connector.isRunning()
        // A false or null result leaves the active connector and connection unchanged.
        if (MainViewModel.awaitResult(result) == true) {
            viewModel.activeConnector = viewModel.openVpnConnector
            viewModel.checkVpnConnection()
        }
    }
}
