/*
 * Sends a RegisterRequestModel through the repository's api. UserRepository.awaitSignInModel then
 * converts the result into a nullable AccountRegistrationResponseModel, with that class passed as
 * the target type.
 */
package app.auth2

import app.auth.remote.AuthRemoteService
import com.fenlano.app.data.model.request.RegisterRequestModel
import com.fenlano.app.data.model.response.AccountRegistrationResponseModel

class RegisterCall(
    private val viewModel: SignupViewModel,
    private val model: RegisterRequestModel
) {
    suspend operator fun invoke(): AccountRegistrationResponseModel? {
        val api = viewModel.userRepository.api.registerAndroid(model)
        return AuthRemoteService.register(
            api,
            AccountRegistrationResponseModel::class.java
        )
    }
}
