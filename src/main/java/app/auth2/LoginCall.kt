/*
 * Sends a LoginRequestModel through viewModel.userRepository.login when invoked.
 */
package app.auth2

import com.fenlano.app.data.model.response.StatusResponseModel
import com.fenlano.app.data.model.request.LoginRequestModel

class LoginCall(
    private val viewModel: SignupViewModel,
    private val model: LoginRequestModel
) {
    suspend operator fun invoke() =
        viewModel.userRepository.login(model) as StatusResponseModel?
}
