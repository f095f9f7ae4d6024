package app.login

import app.auth.remote.AuthError
import utils.codeMessageRes

/**
 * Same request as sendCodeCoroutine, but results go to errorMessage and keep the email on both
 * paths.
 */
suspend fun AuthViewModel.sendCodeRetryCoroutine(email: String, isRetry: Boolean) {
    val lang = preferences.currentLanguage()
    val resp = userRepository.sendSignInCode2(email, lang)
    loading.value = false
    errorMessage.value = if (resp.status == "success") {
        val msg = if (isRetry) 2131951945 else null
        ExistsCode(msg, email)
    } else {
        AskEmail(codeMessageRes(AuthError.fromResponse(resp)), email)
    }
}
