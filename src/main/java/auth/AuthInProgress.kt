package auth

/**
 * The value of MainViewModel.Session.state while a sign-in runs.
 */
object AuthInProgress
