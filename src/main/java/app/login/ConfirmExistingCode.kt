package app.login

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Checks the code sent to the e-mail of an existing account, then finishes the restore with it.
 * Launched from Java as the coroutine body; the continuation argument is not used.
 */
class ConfirmExistingCode(
    private val viewModel: AuthViewModel,
    completion: Continuation<*>?,
    private val email: String,
    private val code: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.verifyTypedCode(email, code)
    }
}
