package app.auth.remote

import com.fenlano.app.data.model.request.BreachRequestModel
import kotlinx.coroutines.CoroutineScope

/**
 * Marks the breach [name] of the report for [email] as reviewed or not ([reviewed]) on the server,
 * then reloads the breach report so the screens show the new state. Without stored credentials
 * nothing is sent. The completion argument is the one the launch passes itself and is not kept.
 */
class BreachStatusCoroutine(
    private val store: ApiContext,
    private val name: String,
    private val reviewed: Boolean,
    private val email: String?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user = store.prefs.getUserName()
        val password = store.prefs.getUserPassword()
        if (user.isNullOrEmpty() || password.isNullOrEmpty()) {
            return
        }
        val request = BreachRequestModel.ackAll(user, password, name)
        request.address = email
        request.enabled = reviewed
        ApiContext.awaitResponse(store.api.acknowledgeBreach(request)) ?: return
        store.applyResult(store.fetchBreachReport(true, BreachLambda(store, 3)))
    }
}
