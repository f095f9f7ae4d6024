/*
 * Posts the invite's id under the key "invite" to the invite resend endpoint through the view
 * model's repository, parsing with ResponseMapper.ResendInvite.
 */
package app.billing.ui

import app.auth.remote.ResponseMapper
import app.ultra.Invite

class ResendInviteRequest(
    private val viewModel: PortForwardViewModel,
    private val request: Invite,
) {
    suspend operator fun invoke() =
        viewModel.repository.post(
            endpoint = "invite/resend/v1/",
            json = mapOf("invite" to request.id),
            parser = ResponseMapper.ResendInvite,
        )
}
