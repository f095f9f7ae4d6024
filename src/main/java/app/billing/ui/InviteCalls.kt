/*
 * The invite call of PortForwardViewModel under the parameter names the invite form's request
 * uses (SubmitProfileRequest).
 */
package app.billing.ui

/**
 * Invites [email] under the name [customer]; a non-blank [primary] first becomes the owner's own
 * account email. The same as [PortForwardViewModel.invite].
 */
suspend fun PortForwardViewModel.invite(email: String, customer: String, primary: String?): Message? =
    invite(email, customer, primary)
