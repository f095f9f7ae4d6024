package app.connection2

import app.async.ResultTask

/**
 * Asks the active connector (or, without one, the generic VPN check) whether the VPN is still up,
 * then transitions `_connectionState` to CONNECTED / DISCONNECTED accordingly and flips the loading
 * flag when we just established a new connection.
 */
internal class ConnectionStateUpdater(
    private val viewModel: MainViewModel,
) {
    suspend fun run() {
        val current = viewModel.connectionState
        val connector = viewModel.activeConnector
        // With no active connector, falls back to a generic VPN-running check.
        val result = connector?.isRunning() ?: ResultTask(IsVpnRunningCallable())
        val isConnected = MainViewModel.awaitResult(result)
        if (isConnected) {
            // Loading is set only on a transition into CONNECTED, not on repeated confirmations.
            if (current.value != ConnectionState.CONNECTED) {
                viewModel.setLoading(true)
            }
            // Emitted even when already CONNECTED.
            current.emit(ConnectionState.CONNECTED)
        } else {
            // Emitted whether or not the state was already DISCONNECTED.
            current.emit(ConnectionState.DISCONNECTED)
        }
    }
}
