/*
 * Requests a sign-in code, clears loading, and posts a CodeStep with the server's non-blank email
 * (falling back to the input) or a mapped error.
 */
package app.auth2

import app.analytics2.AppPreferences
import app.auth2.SignInCodeError

internal suspend fun SignupViewModel.signInCodeRequest(email: String) {
    val result = userRepository.sendSignInCode(email, AppPreferences.currentLanguage())
    loadingState.postValue(false)
    signInCodeState.postValue(
        if (result.status == "success") CodeStep(result.email
            ?.takeUnless { it.isBlank() } ?: email, null)
        else CodeStep(null, SignInCodeError.fromCode(result.error?.code))
    )
}
