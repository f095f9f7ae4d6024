package app.auth2

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine bodies SignupViewModel launches, as objects it can construct. The completion
 * argument is the one the launch passes itself and is not kept.
 */

/** Registers an account paid for by a Play purchase (see signUpWithPurchase). */
class SignUpWithPurchase(
    private val viewModel: SignupViewModel,
    private val purchaseToken: String,
    private val productId: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.signUpWithPurchase(purchaseToken, productId)
}

/** Asks the server to send a sign-in code to the sign-up e-mail (see signInCodeRequest). */
class SignInCodeRequest(
    private val viewModel: SignupViewModel,
    private val email: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.signInCodeRequest(email)
}

/**
 * The start of the sign-up screens: reads whether this install must give an e-mail address
 * (RegistrationHintLoader). Loading ends either way; without an answer the hint stays as it was.
 */
class StartupTask(
    private val viewModel: SignupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { RegistrationHintLoader(viewModel)() }
        viewModel.loadingState.postValue(false)
    }
}
