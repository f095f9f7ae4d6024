package app.breach.ui

suspend fun StoreFlowCollectCoroutine(fragment: BreachDetailFragment) {
    val viewModel = fragment.store
    // Suspends while the state flow is collected; each emission goes to BreachDetailCollector.
    viewModel.state.collect(BreachDetailCollector(fragment))
}
