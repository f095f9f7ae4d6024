/*
 * Runs a session request for the given code through the view model's runRequest and passes the
 * result to handleResult.
 */
package app.auth.remote

import kotlinx.coroutines.CoroutineScope

class SessionRequester(private val viewModel: AccountViewModel, private val code: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = this.viewModel
        val userResult = viewModel.runRequest(true, SessionRequest(0, viewModel, code))
        viewModel.handleResult(userResult)
    }
}
