/*
 * Wraps one approveDevice call for a fixed request as a suspend function value, so the request
 * flow can invoke it again on each retry.
 */
package app.device

import com.fenlano.app.data.model.request.DeviceApproveRequestModel
import com.fenlano.app.data.model.response.DeviceApproveResponseModel

class DeviceApproveCall(
    private val viewModel: TvApprovalViewModel,
    private val model: DeviceApproveRequestModel,
) : suspend () -> DeviceApproveResponseModel? {
    override suspend fun invoke(): DeviceApproveResponseModel? = viewModel.repository.approveDevice(model)
}
