package app.login

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Asks the restore again with the e-mail typed in the add-e-mail dialog. Launched from Java as the
 * coroutine body; the continuation argument is not used.
 */
class UpdateEmailTask(
    private val viewModel: AuthViewModel,
    completion: Continuation<*>?,
    private val ticket: String,
    private val email: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.restoreByEmail(email, ticket)
    }
}
