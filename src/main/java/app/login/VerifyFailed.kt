package app.login

/**
 * Restore step that found nothing to restore: no store purchase on the device, or no account for
 * the one found. The dialog offers to look again or to sign in with an e-mail.
 */
data object VerifyFailed : NoticeEvent
