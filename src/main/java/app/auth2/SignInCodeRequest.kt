package app.auth2

/**
 * Asks the server to send a sign-in code to the email address.
 */
internal suspend fun SignupViewModel.signInCodeRequest(email: String) {
    val result = userRepository2.requestSignInCode(email, preferences.getLanguage())
    signupInProgress.g(false)
    signInCodeState.g(
        if (result.status == "success") CodeStep(result.email
            ?.takeUnless { it.isBlank() } ?: email, null)
        else CodeStep(null, SignInCodeError.fromCode(result.error?.code))
    )
}
