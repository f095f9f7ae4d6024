package app.auth.remote

/** device/start answered "not_found": TV sign-in is not offered; the state is cleared. */
object DeviceStartNotFound

/** device/start failed or its answer lacked the device code, the user code or an https link. */
object DeviceStartFailed

/** The device code expired (or the server no longer knows it): the expired message shows. */
object ExpiredPoll

/** Approval is still pending: polling goes on. */
object PendingPoll

/** An answer polling cannot use (an unknown result, or an approval without credentials): polling goes on. */
object UnknownPoll
