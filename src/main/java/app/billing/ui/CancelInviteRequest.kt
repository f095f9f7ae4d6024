/*
 * Posts the invite's id under the key "invite" to the invite cancel endpoint through the view
 * model's repository, parsing with ResponseMapper(0).
 */
package app.billing.ui

import app.auth.remote.ResponseMapper
import app.ultra.Invite

class CancelInviteRequest(
    private val viewModel: PortForwardViewModel,
    private val request: Invite,
) {
    suspend operator fun invoke() =
        viewModel.repository.post(
            endpoint = "invite/cancel/v1/",
            json = mapOf("invite" to request.id),
            parser = ResponseMapper(0),
        )
}
