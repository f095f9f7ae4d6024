package app.auth2

import com.fenlano.app.data.model.request.SignInCodeRequestModel
import kotlinx.coroutines.CoroutineScope

/**
 * Checks the sign-in code typed on the sign-up screen for [email], as VerifySignInCodeAction
 * describes: a success with a password ticket keeps the ticket in savedState and goes on with any
 * refused purchase (loading then stays on), anything else stops loading and publishes a CodeStep
 * with the mapped error. [token] is what the last code step carried (the address the code went
 * to); it is handed back in that step only when the code was wrong. The completion argument is the
 * one the launch passes itself and is not kept.
 */
class SignupCodeTask(
    private val email: String,
    private val code: String,
    private val viewModel: SignupViewModel,
    private val token: String?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.userRepository.verifySignInCode(SignInCodeRequestModel.verify(email, code.trim()))
        val passwordTicket = response.passwordTicket
        if (response.status == "success" && !passwordTicket.isNullOrBlank()) {
            viewModel.savedState.set("signup_password_ticket", passwordTicket)
            viewModel.refusedResult.value = null
            val purchase = viewModel.refusedPurchase()
            if (purchase == null) {
                viewModel.loadingState.value = false
                return
            }
            viewModel.handlePurchase(purchase.first, false, purchase.second)
        } else {
            viewModel.loadingState.value = false
            val errorType = SignInCodeError.fromCode(response.error?.code)
            viewModel.refusedResult.value =
                CodeStep(if (errorType == SignInCodeError.WRONG_CODE) token else null, errorType)
        }
    }
}
