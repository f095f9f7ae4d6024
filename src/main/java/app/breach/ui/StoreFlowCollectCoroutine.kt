/*
 * Collects the binding's breachReport flow into a BreachDetailCollector for this fragment.
 */
package app.breach.ui

suspend fun StoreFlowCollectCoroutine(fragment: BreachDetailFragment) {
    val viewModel = fragment.binding
    viewModel.breachReport.collect(BreachDetailCollector(fragment))
}
