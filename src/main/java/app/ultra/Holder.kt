package app.ultra

/**
 * Login result for an answer that was neither a usable "success" nor an error with a code: the
 * body did not parse, the call's parser gave nothing, or the error carried no code.
 */
object Holder : LoginResult
