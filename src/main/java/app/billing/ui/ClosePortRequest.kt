/*
 * Posts the port's id under the key "port" to the port close endpoint through the view model's
 * repository, parsing with ResponseMapper.ClosePort.
 */
package app.billing.ui

import app.auth.remote.ResponseMapper
import app.ultra.ServerPort

class ClosePortRequest(
    private val viewModel: PortForwardViewModel,
    private val request: ServerPort,
) {
    suspend operator fun invoke() =
        viewModel.repository.post(
            endpoint = "port/close/v1/",
            json = mapOf("port" to request.id),
            parser = ResponseMapper.ClosePort,
        )
}
