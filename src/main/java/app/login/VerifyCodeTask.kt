package app.login

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Checks the code typed in the restore code dialog against the restore ticket and signs in.
 * Launched from Java as the coroutine body; the continuation argument is not used.
 */
class VerifyCodeTask(
    private val viewModel: AuthViewModel,
    completion: Continuation<*>?,
    private val ticket: String,
    private val code: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.verifyTicket(ticket, code)
    }
}
