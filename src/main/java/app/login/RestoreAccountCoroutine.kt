/*
 * Submits a sign-up restore request in the current language and maps the response to one of three
 * outcomes. A signed-in outcome logs in again with the returned credentials. A TAKEN error shows a
 * VpnMessage built from the entered password. Any other refusal shows a Notice, except that two
 * error kinds show a create-account dialog.
 */
package app.login

import app.auth.remote.AuthError
import app.auth.remote.AuthSuccess
import app.auth.remote.RefusedOutcome
import app.auth.remote.SignInOutcome
import app.auth.remote.SignedInOutcome
import com.fenlano.app.data.model.request.RestoreRequestModel
import utils.messageRes

suspend fun AuthViewModel.restoreAccountCoroutine(username: String, password: String, fullname: String, email: String) {
    val resultMessage = statusMessage
    val isLoading = loading
    val language = preferences.currentLanguage()
    val requestModel = RestoreRequestModel.signUp(username, password, fullname, email, language)
    val response = userRepository.restoreSignUp2(requestModel)
    val status = response.status
    val outcome: SignInOutcome = when {
        status != "success" ->
        {
            // TAKEN is mapped to AuthSuccess rather than a refusal. For example, a non-success
            // status whose error is TAKEN ends in the VpnMessage branch.
            when (val taken = AuthError.fromResponse(response)) {
                AuthError.TAKEN -> AuthSuccess
                else -> RefusedOutcome(taken)
            }
        }
        else -> {
            // Success still needs a non-blank username and a non-empty password. If either is
            // null, or fails its check, the result falls back to RefusedOutcome(OTHER).
            val u = response.username?.takeIf { it.isNotBlank() }
            val p = response.password?.takeIf { it.isNotEmpty() }
            if (u != null && p != null) SignedInOutcome(u, p) else RefusedOutcome(AuthError.OTHER)
        }
    }
    when (outcome) {
        is SignedInOutcome -> {
            // Loading is reset only after this second login returns, and the session token is
            // cleared before the result is published.
            val loginOutcome = performLogin(outcome.username, outcome.password, "restore")
            isLoading.value = false
            sessionToken = null
            loginResult.value = loginOutcome
        }
        // Every branch turns loading off itself, so a new outcome type must do the same.
        AuthSuccess -> {
            isLoading.value = false
            resultMessage.value = VpnMessage(password)
        }
        is RefusedOutcome -> {
            isLoading.value = false
            val text = messageRes(outcome.refusal)
            // the error kinds at ordinals 0 and 3 also carry the entered value
            resultMessage.value = when (outcome.refusal.ordinal) {
                // Only these two kinds also keep the entered e-mail, in the create-account dialog.
                0, 3 -> CreateAccount(text, email)
                else -> Notice(text)
            }
        }
    }
}
