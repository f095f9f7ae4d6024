package app.ultra

/**
 * Login result for a call the server turned away with HTTP 429: too many requests for now.
 */
object BreachResult : LoginResult
