/*
 * Collects the store's state flow into a StatusCollector built from this view model.
 */
package app.breach.ui

suspend fun StatusFlowCollectCoroutine(fragment: StatusViewModel) {
    val viewModel = fragment.store
    viewModel.state.collect(StatusCollector(fragment))
}
