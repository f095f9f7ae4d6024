/*
 * Loads the current user's TV list with the session user id and a fetched token, records the
 * result through UserListState, and turns it into a TvListedState or a TvNoticeState.
 */
package app.device

import app.auth.remote.Forbidden
import app.auth.remote.GotTvs
import app.auth.remote.NetworkError
import app.auth.remote.Timeout
import app.auth.remote.Unauthorized
import app.auth.remote.UserListState

class TokenValidator(
    private val viewModel: TvsViewModel,
) {
    suspend operator fun invoke() {
        val state = viewModel.state
        // An empty id is treated as absent, like a null token.
        val userId = viewModel.session.currentUserId()?.ifEmpty { null }
        val token = viewModel.fetchToken()
        if (userId == null || token == null) {
            state.i(TvNoticeState(2131951938, sticky = false))
            return
        }

        val result = viewModel.repository.listDevices2(userId, token)
        // Publishing happens before the when, so UserListState receives failures as well as lists.
        UserListState.publishListState(userId, result)
        when (result) {
            is GotTvs -> state.i(TvListedState(result.tvs))
            NetworkError -> state.i(TvNoticeState(2131952506, sticky = false))
            Timeout -> state.i(TvNoticeState(2131951997, sticky = false))
            Forbidden -> state.i(TvNoticeState(2131951942, sticky = false))
            Unauthorized -> state.i(TvNoticeState(2131951938, sticky = false))
        }
    }
}
