package app.login

import app.analytics2.AppPreferences
import app.auth.remote.SignInMapper
import com.fenlano.app.data.model.request.RestoreRequestModel

/**
 * Last step of a restore that needed an e-mail: once the typed code has proved [code] (the e-mail the
 * user gave), the restore is asked again by e-mail for the restore ticket [email], and its result goes to
 * the shared result handler. [token] is the session token and [pin] the ticket the code check returned;
 * AuthViewModel only starts this step when both are present.
 */
class SubmitVerificationCoroutine(
    private val email: String,
    private val code: String,
    private val token: String,
    private val pin: String,
    private val viewModel: AuthViewModel
) {
    suspend operator fun invoke() {
        val request = RestoreRequestModel.email(code, email, AppPreferences.currentLanguage())
        val response = viewModel.verifier.send(request, false) {
            viewModel.userRepository.restoreEmail(request)
        }
        viewModel.loading.value = false
        // A null response means the 2FA exchange was stopped, so nothing more is shown.
        if (response == null) return
        viewModel.postAuthResult(SignInMapper.toSignInResult(response), false)
    }
}
