package app.ultra

/**
 * Login result for a call that got no answer at all.
 */
object UnknownError : LoginResult
