/*
 * Runs performLogin with the "password" kind and publishes its result to loginResult.
 */
package app.login

suspend fun AuthViewModel.passwordLoginCoroutine(username: String, password: String) {
    loginResult.value = performLogin(username, password, "password")
}
