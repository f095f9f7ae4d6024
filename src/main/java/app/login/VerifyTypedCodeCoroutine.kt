/*
 * Keeps only the digits of the typed code, sends them for verification, then clears the loading
 * flag before choosing which message or next step to show.
 */
package app.login

import com.fenlano.app.R
import app.auth.remote.AuthError
import app.auth.remote.SignInMapper
import com.fenlano.app.data.model.request.SignInCodeRequestModel

/**
 * Verifies the code the user typed for [email]. On a valid code hands the password-recovery
 * ticket to [submitVerification]; a wrong code shows an [ExistsCode] message, any other refusal
 * maps to its Notice, and a verified code that hands back no ticket is a generic failure Notice.
 */
internal suspend fun AuthViewModel.verifyTypedCode(email: String, typedCode: String) {
  // Spaces or dashes in the typed code are dropped, so "12 34" is sent as "1234".
  val code =
      typedCode.filter { it.isDigit() }
  val verifying = SignInCodeRequestModel.verify(email, code)
  val resp =
      verifier.execute(verifying, restore = false) { userRepository.verifySignInCode(verifying) }
  loading.value = false
  // A null response means the verifier ended the request, so nothing more is shown here.
  if (resp == null) return
  // absent or blank means no ticket came back
  val ticket =
      resp.passwordTicket?.takeIf { !it.isNullOrBlank() }
  when {
    resp.status != "success" -> {
      val refusal =
          SignInMapper.toRefusal(resp)
      // A wrong code keeps the email in the message so the user can retry with it.
      statusMessage.value = (if (refusal == AuthError.WRONG_CODE) ExistsCode(R.string.server_email_not_exists_code, email)
      else Notice(refusal.planDescriptionRes()))
    }
    ticket == null -> statusMessage.value = Notice(R.string.server_error)
    else -> submitVerification(email, ticket)
  }
}
