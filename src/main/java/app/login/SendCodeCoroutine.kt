/*
 * Requests a sign-in code for the e-mail in the current language and clears loading. On success
 * statusMessage becomes a Code message, carrying a resource id only when retrying; otherwise it
 * becomes a Notice built from the mapped refusal.
 */
package app.login

import app.auth.remote.AuthError
import app.analytics2.AppPreferences
import app.auth.remote.SignInMapper
import app.ui.util.StreamUtils

suspend fun AuthViewModel.sendCodeCoroutine(email: String, isRetry: Boolean) {
    val lang = AppPreferences.currentLanguage()
    val response = userRepository.sendSignInCode(email, lang)
    loading.value = false
    statusMessage.value = if (response.status == "success") {
        val msgRes = if (isRetry) 2131952344 else null
        Code(msgRes, email)
    } else {
        Notice(StreamUtils.getPlanDescriptionRes(SignInMapper.toRefusal(response)))
    }
}
