/*
 * Wraps the code-verification request as a callable object: invoking it suspends on the view
 * model's repository and returns its possibly null response.
 */
package app.login

import com.fenlano.app.data.model.request.SignInCodeRequestModel
import com.fenlano.app.data.model.response.SignInCodeResponseModel

class SubmitSignInCode(
    private val viewModel: AuthViewModel,
    private val model: SignInCodeRequestModel
) {
    suspend operator fun invoke(): SignInCodeResponseModel? =
        viewModel.userRepository.verifySignInCode(model)
}
