/*
 * Sends a device-approval request that carries a signed assertion and turns the response into a
 * Notice, ShowDevice or AskCode value, or null, which it passes to the view model's state.i.
 * Invoking the class runs three steps in order. It creates the assertion from the key alias, sends
 * the request, then branches on the response status and on either the result or the error code.
 */
package app.device

import app.auth.remote.ActivationCodes
import app.auth.remote.SignInMapper
import app.security.PermissionChecker
import com.fenlano.app.data.model.request.DeviceApproveRequestModel
import com.fenlano.app.data.model.response.DeviceApproveResponseModel

class DeviceApproveAction(
    private val deviceId: String,
    private val action: String,
    private val code: String,
    private val viewModel: TvApprovalViewModel,
    private val keyAlias: String,
) {
    suspend operator fun invoke() {
        val state = viewModel.state
        // Any exception from creating the assertion becomes null, so a failure ends in the generic
        // Notice below instead of propagating.
        val assertion = runCatching {
            PermissionChecker.createAssertion(viewModel.application, keyAlias, forApproval = false)
        }.getOrNull()
        if (assertion == null) {
            state.i(Notice(2131951938, false))
            return
        }

        val request = DeviceApproveRequestModel(
            deviceId = deviceId,
            action = action,
            code = code,
            assertion = assertion,
        )
        // Only "approve" goes through requestFlow with retryable = true and a DeviceApproveCall
        // that repeats the same repository call; every other action is sent once, directly.
        val response: DeviceApproveResponseModel? = if (action != "approve") {
            viewModel.repository.approveDevice(request)
        } else {
            viewModel.requestFlow.execute(
                request = request,
                retryable = true,
                call = DeviceApproveCall(viewModel, request),
            )
        }

        // A null response passes null to state.i rather than a Notice.
        if (response == null) {
            state.i(null)
            return
        }

        // For example, an unlisted status with error code " 7 " trims to "7" and yields AskCode
        // carrying the code just sent; when normalize gives no device name, ShowDevice falls back
        // to "TV".
        state.i(
            when (response.status) {
                "success" -> when (response.result) {
                    "approved" -> Notice(2131952501, false)
                    "denied" -> null
                    "show" -> ShowDevice(
                        deviceId,
                        SignInMapper.normalize(response.deviceName) ?: "TV",
                        ActivationCodes.labelFor(SignInMapper.normalize(response.platform)),
                    )

                    else -> Notice(2131951938, false)
                }

                "not_found" -> Notice(2131952506, false)
                "socket_error" -> Notice(2131951942, false)
                // Any other status is resolved from the error code.
                else -> when (response.error?.code?.trim()) {
                    "1" -> Notice(2131951997, false)
                    "5" -> Notice(2131951951, false)
                    "7" -> AskCode(
                        2131952508,
                        code,
                    )

                    else -> Notice(2131951938, false)
                }
            },
        )
    }
}
