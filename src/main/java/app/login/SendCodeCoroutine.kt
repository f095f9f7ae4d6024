package app.login

import app.auth.remote.AuthError
import utils.messageRes

/**
 * Only a retry shows a confirmation message; a first send passes null.
 */
suspend fun AuthViewModel.sendCodeCoroutine(email: String, isRetry: Boolean) {
    val lang = preferences.currentLanguage()
    val response = userRepository.sendSignInCode2(email, lang)
    loading.value = false
    statusMessage.value = if (response.status == "success") {
        val msgRes = if (isRetry) 2131952344 else null
        OptionClickAction(msgRes, email)
    } else {
        Notice(messageRes(AuthError.fromResponse(response)))
    }
}
