package app.billing.ui

import app.auth.remote.ResponseMapper
import app.ultra.UltraUser

/**
 * Posts the user's id to the remove endpoint and returns the RemoveUser-parsed response.
 */
class RemoveUserRequest(
    private val viewModel: PortForwardViewModel,
    private val request: UltraUser,
) {
    suspend operator fun invoke() =
        viewModel.repository.post(
            endpoint = "user/remove/v1/",
            json = mapOf("user" to request.id),
            parser = ResponseMapper.RemoveUser,
        )
}
