package app.login

import app.auth.remote.AuthError
import app.ui.util.StreamUtils

/** The message of a refusal, as the sign-in dialogs show it. */
internal fun AuthError.planDescriptionRes(): Int = StreamUtils.getPlanDescriptionRes(this)
