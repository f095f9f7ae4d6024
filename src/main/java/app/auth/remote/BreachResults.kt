package app.auth.remote

/** The breach call had no stored login or password to send. */
object MissingCredentials : BreachResult

/** The breach call failed before any response came back. */
object NoResponse : BreachResult

/** The server answered without a report (an error status or an unreadable body). */
object NotFound : BreachResult
