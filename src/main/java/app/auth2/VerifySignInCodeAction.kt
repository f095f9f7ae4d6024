/*
 * Verifies a sign-in code and records the outcome in the view model's state. The email and trimmed
 * code form a request that twoFactorHelper.retryStep runs with false, and a null response only
 * clears the loading flag. A success status with a non-blank passwordTicket stores the ticket in
 * savedState and clears refusedResult. It then passes any pending refused purchase to
 * handlePurchase, or stops loading if there is none. Any other response stops loading and
 * publishes a CodeStep with the mapped error type.
 */
package app.auth2

import com.fenlano.app.data.model.request.SignInCodeRequestModel

class VerifySignInCodeAction(
    private val viewModel: SignupViewModel,
    private val email: String,
    private val code: String,
    private val identifier: String
) {
    suspend operator fun invoke() {
        val refusedResult =
            viewModel.refusedResult

        val isLoading =
            viewModel.signupInProgress

        // Trimming turns " 123456 " into "123456" before the request is built.
        val codeNormalized =
            code.trim()

        val body =
            SignInCodeRequestModel.verify(
                email,
                codeNormalized
            )

        val verifyCall =
            viewModel.twoFactorHelper.retryStep(
                body,
                false
            ) { viewModel.userRepository.verifySignInCode(body) }

        val response =
            verifyCall

        if (response == null) {
            isLoading.value = false
            return
        }

        val passwordTicket =
            response.passwordTicket

        if (
            response.status == "success" &&
            !passwordTicket.isNullOrBlank()
        ) {
            viewModel.savedState.set(
                "signup_password_ticket",
                passwordTicket
            )

            refusedResult.value = null

            val purchase =
                viewModel.refusedPurchase

            if (purchase == null) {
                isLoading.value = false
                return
            }

            // The loading flag is not cleared on this branch.
            viewModel.handlePurchase(
                purchase.first,
                false,
                purchase.second
            )
        } else {
            isLoading.value = false

            val errorCode =
                response.error?.code

            val errorType =
                SignInCodeError.fromCode(errorCode)

            // Only WRONG_CODE carries identifier into the CodeStep; every other error type gets
            // null.
            val refusedEmail =
                if (errorType == SignInCodeError.WRONG_CODE) {
                    identifier
                } else {
                    null
                }

            refusedResult.value =
                CodeStep(
                    refusedEmail,
                    errorType
                )
        }
    }
}
