package app.auth.remote

import kotlinx.coroutines.CoroutineScope

/** ApiContext.launchCheck's job: re-checks the breach report, the loader showing only for a first load. */
class CheckLaunchCoroutine(
    val model: ApiContext
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.refreshBreach()
    }
}
