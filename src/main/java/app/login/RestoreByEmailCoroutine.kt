/*
 * Requests an email restore in the current app language and shows an AddEmail prompt for most
 * refusals.
 */
package app.login

import app.analytics2.AppPreferences
import app.auth.remote.AuthError
import app.auth.remote.RefusedResult
import app.auth.remote.SignInMapper
import com.fenlano.app.data.model.request.RestoreRequestModel

internal suspend fun AuthViewModel.restoreByEmail(email: String, origin: String) {
  val language = AppPreferences.currentLanguage()
  val result = SignInMapper.toSignInResult(userRepository.restoreEmail(RestoreRequestModel.email(email, origin, language)))
  loading.value = false
  // An ENDED refusal is not handled here and goes to the shared handler with every other result.
  if (result is RefusedResult && result.refusal != AuthError.ENDED) {
    val planRes = result.refusal.planDescriptionRes()
    statusMessage.value = AddEmail(planRes, origin)
    return
  }
  // any other result goes to the shared auth result handler
  postAuthResult(result, withHint = false)
}
