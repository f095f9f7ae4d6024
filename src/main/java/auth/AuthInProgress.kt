package auth

/**
 * The home view model's session state while a sign-in is running; a logout that arrives then is
 * handled once the sign-in has settled.
 */
object AuthInProgress
