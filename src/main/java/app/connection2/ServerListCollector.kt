package app.connection2

/**
 * Collects the repository's server list and clears the loading flag on every emission.
 */
internal class ServerListCollector(
    private val viewModel: MainViewModel,
) {
    /**
     * Never returns while the server list flow stays open.
     */
    suspend fun run() {
        viewModel.repository.serverList.collect {
            // The emitted list itself is ignored; only its arrival matters.
            viewModel.setLoading(false)
        }
    }
}
