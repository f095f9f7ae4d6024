package app.connection2

/**
 * Observes `connectionState`, passing each new state together with the previously seen one
 * to the view model.
 */
internal class FlowValueRefresher(
    private val viewModel: MainViewModel,
) {
    suspend fun run() {
        val current = viewModel.connectionState
        // Seeded with the current value so the first collected state is paired with itself if that
        // value is replayed.
        var previous = current.value
        current.collect { state ->
            viewModel.onConnectionStateChanged(previous, state)
            // Updated after the callback, so the callback always sees the prior state.
            previous = state
        }
    }
}
