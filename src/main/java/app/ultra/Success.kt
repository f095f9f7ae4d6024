package app.ultra

/**
 * Login result for a call the server answered with "success"; value is what the call's parser made
 * of the answer.
 */
data class Success(@JvmField val value: Any) : LoginResult
