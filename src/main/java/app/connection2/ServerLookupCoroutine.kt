package app.connection2

import kotlinx.coroutines.CoroutineScope

/**
 * Narrows the server list of [viewModel] to the locations matching [query] (see
 * MainViewModel.applyQueryFilter), run in the view model's scope. The completion argument is the
 * one the launch passes itself and is not kept.
 */
class ServerLookupCoroutine(
    private val viewModel: MainViewModel,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.applyQueryFilter(query)
}
