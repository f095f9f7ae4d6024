/*
 * Sends a sign-in code like sendCodeCoroutine, but reports through errorMessage. On success it
 * sets AskCode, carrying an id only when isRetry is true; otherwise it sets AskEmail with the
 * refusal's title resource, keeping the e-mail.
 */
package app.login

import app.auth.remote.AuthError
import app.analytics2.AppPreferences
import app.auth.remote.SignInMapper
import app.ui.util.StreamUtils

suspend fun AuthViewModel.sendCodeRetryCoroutine(email: String, isRetry: Boolean) {
    val lang = AppPreferences.currentLanguage()
    val resp = userRepository.sendSignInCode(email, lang)
    loading.value = false
    errorMessage.value = if (resp.status == "success") {
        val msg = if (isRetry) 2131951945 else null
        AskCode(msg, email)
    } else {
        AskEmail(StreamUtils.getPlanTitleRes(SignInMapper.toRefusal(resp)), email)
    }
}
