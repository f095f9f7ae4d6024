package app.billing.ui

import app.auth.remote.ResponseMapper
import app.ultra.LoginResult
import app.ultra.UltraUser
import kotlin.coroutines.Continuation

/**
 * Posts the user's id to the remove endpoint and returns the RemoveUser-parsed response.
 */
class RemoveUserRequest(
    private val viewModel: PortForwardViewModel,
    private val request: UltraUser,
) : suspend () -> LoginResult {
    /** For Java callers, which also pass the unused continuation slot of a coroutine body. */
    constructor(viewModel: PortForwardViewModel, request: UltraUser, completion: Continuation<*>?) : this(viewModel, request)

    override suspend operator fun invoke() =
        viewModel.repository.post(
            endpoint = "user/remove/v1/",
            json = mapOf("user" to request.id),
            parser = ResponseMapper(0),
        )
}
