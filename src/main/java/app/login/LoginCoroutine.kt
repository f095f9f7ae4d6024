package app.login

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Signs in with the typed user name and password (the login button). Launched from Java as the
 * coroutine body; the continuation argument is not used.
 */
class LoginCoroutine(
    private val viewModel: AuthViewModel,
    completion: Continuation<*>?,
    private val username: String,
    private val password: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.passwordLoginCoroutine(username, password)
    }
}
