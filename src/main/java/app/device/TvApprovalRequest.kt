package app.device

import app.auth.remote.ActivationCodes
import app.auth.remote.AuthRemoteService
import app.auth.remote.SignInMapper
import com.fenlano.app.data.model.request.DeviceApproveRequestModel
import com.fenlano.app.data.model.response.DeviceApproveResponseModel
import kotlinx.coroutines.CoroutineScope

/**
 * Sends one approval request for the TV code the user typed ("approve", "deny" or "show") while
 * signed in as [userName], and sets the approval state from the answer. Launched by
 * [TvApprovalViewModel.sendApproval] only with saved credentials.
 */
class TvApprovalRequest(
    private val code: String,
    private val action: String,
    private val userName: String,
    private val viewModel: TvApprovalViewModel,
    private val password: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.state
        val request = DeviceApproveRequestModel(null, action, code, null)
        request.username = userName
        request.password = password
        val call: suspend () -> DeviceApproveResponseModel = {
            AuthRemoteService.device(viewModel.repository.api.approveDevice(request), DeviceApproveResponseModel::class.java)
        }
        // Only "approve" goes through the 2FA request flow; every other action is sent once,
        // directly.
        val response: DeviceApproveResponseModel? =
            if (action != "approve") call() else viewModel.requestFlow.send(request, false, call)

        // A null response (no 2FA code given, or the exchange ended) clears the state.
        if (response == null) {
            state.setValue(null)
            return
        }

        // Only "success" with "approved" confirms; "denied" clears the state; an unknown result
        // gets the generic notice.
        state.setValue(
            when (response.status) {
                "success" -> when (response.result) {
                    "approved" -> Notice(2131952501, false)
                    "denied" -> null
                    "show" -> Sheet(
                        code,
                        SignInMapper.normalizeName(response.deviceName) ?: "TV",
                        ActivationCodes.b(response.platform),
                    )

                    else -> Notice(2131951938, false)
                }

                "not_found" -> Notice(2131952506, false)
                "socket_error" -> Notice(2131951942, false)
                // Any other status is resolved from the error code.
                else -> when (response.error?.code?.trim()) {
                    "1" -> Notice(2131951997, false)
                    "5" -> Notice(2131951951, false)
                    "7" -> AskCode(2131952508, code)
                    else -> Notice(2131951938, false)
                }
            },
        )
    }
}
