package app.connection2

/**
 * Collects the repository's favourite-servers list and sets the loading flag on every emission.
 */
internal class FavouriteServersCollector(
    private val viewModel: MainViewModel,
) {
    /**
     * Never returns while the favourites flow stays open.
     */
    suspend fun run() {
        viewModel.repository.favouriteServers.collect {
            // The list content is unused; every emission, even an empty list, sets loading.
            viewModel.setLoading(true)
        }
    }
}
