/*
 * Verifies a typed code against a ticket, maps the response to no result, a refusal or a sign-in,
 * and only a sign-in goes on to performLogin.
 */
package app.login

import com.fenlano.app.R
import app.auth.remote.AuthError
import app.auth.remote.NoServiceResult
import app.auth.remote.RefusedLogin
import app.auth.remote.SignInMapper
import app.auth.remote.SignedInLogin
import com.fenlano.app.data.model.request.SignInCodeRequestModel

internal suspend fun AuthViewModel.verifyTicket(email: String, typedCode: String) {
  val code = typedCode.filter { it.isDigit() }
  val verifying = SignInCodeRequestModel.verifyTicket(email, code)
  // A null from the verifier stops the flow after clearing loading.
  val resp = verifier.execute(verifying, restore = false) {
    userRepository.verifySignInCode(verifying)
  } ?: run {
    loading.value = false
    return
  }
  when (val login = SignInMapper.toLoginResult(resp)) {
    NoServiceResult.instance -> {
      loading.value = false
      statusMessage.value = Notice(R.string.server_empty_response)
    }
    is RefusedLogin -> {
      // A wrong code goes back to the code page; any other refusal shows its Notice.
      loading.value = false
      val next = when (login.refusal) {
        // The wrong-code message carries the current token, or an empty string when there is none.
        AuthError.WRONG_CODE -> Code(R.string.server_email_not_exists_code,
            token.orEmpty())
        else -> Notice(login.refusal.planDescriptionRes())
      }
      statusMessage.value = next
    }
    is SignedInLogin -> {
      // Loading is cleared only after performLogin returns, so it stays on during the login call.
      val loginAnswer = performLogin(login.username, login.password, "restore")
      loading.value = false
      loginResult.value = loginAnswer
    }
  }
}
