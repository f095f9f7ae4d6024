package app.auth.remote

import kotlinx.coroutines.CoroutineScope

/** ApiContext.refreshIfIdle's job: the email+password breach load (busyState raised while it runs). */
class RefreshIdleCoroutine(
    val model: ApiContext,
    val email: String,
    val key: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadBreachPreview(email, key)
    }
}
