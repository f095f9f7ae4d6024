/*
 * Checks a typed sign-in code. It keeps only the digits, sends them with the username through the
 * view model's verifier, and maps the answer with SignInMapper. On success it signs in with the
 * returned credentials and posts the answer to loginResult. Refusals and connection failures set
 * errorMessage, and each of these paths clears loading.
 */
package app.login

import app.auth.remote.NoServiceResult
import app.auth.remote.RefusedLogin
import app.auth.remote.SignInMapper
import app.auth.remote.SignedInLogin
import com.fenlano.app.R
import com.fenlano.app.data.model.request.SignInCodeRequestModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.ui.util.StreamUtils

class VerifySignInCode(
    private val viewModel: AuthViewModel,
    private val username: String,
    private val typedCode: String
) : suspend (CoroutineScope) -> Unit {
    /** The form Java launches as a coroutine body; the continuation argument is not used. */
    constructor(viewModel: AuthViewModel, completion: Continuation<*>?, username: String, typedCode: String) :
        this(viewModel, username, typedCode)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Keeps only the digits, so "12 34-5" becomes "12345". Input with no digits is sent as an
        // empty code.
        val numbers = typedCode.filter { it.isDigit() }
        val model = SignInCodeRequestModel.verify(username, numbers)

        val response = viewModel.verifier.send(model, false) {
            SubmitSignInCode(viewModel, model)()
        }

        // A null response ends quietly: the spinner stops and no message is posted.
        if (response == null) {
            viewModel.loading.value = false
            return
        }

        val result = SignInMapper.toLoginResult(response)

        when (result) {

            is SignedInLogin -> {
                val email = result.username
                val password = result.password

                // The credentials returned by the server feed a normal login tagged "email_code".
                val loginFlow = viewModel.performLogin(
                    email = email,
                    password = password,
                    source = "email_code"
                )

                viewModel.loading.value = false
                viewModel.loginResult.value = loginFlow
            }

            is RefusedLogin -> {
                viewModel.loading.value = false
                // Two refusal kinds ask for the code or the e-mail again
                viewModel.errorMessage.value =
                    when (result.refusal.ordinal) {
                        // Matching on ordinal ties these branches to the order of the refusal
                        // enum's constants; reordering them changes which prompt each refusal
                        // gets.
                        5 ->
                            AskCode(R.string.bad_number, username)

                        6 ->
                            AskEmail(R.string.no_email, username)

                        else ->
                            Notice2(StreamUtils.getPlanTitleRes(result.refusal))
                    }
            }

            // Matched by equality with the shared instance, not by type.
            NoServiceResult.instance -> {
                viewModel.loading.value = false
                viewModel.errorMessage.value =
                    Notice2(R.string.err_connect)
            }
        }
    }
}
