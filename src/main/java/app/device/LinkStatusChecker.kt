/*
 * Asks the repository to revoke one signed-in TV for the current user, then maps each RevokeResult
 * to a reload of the view model or to a TvNoticeState.
 */
package app.device

import app.auth.remote.RevokeResult
import app.auth.remote.SignedInTv

class LinkStatusChecker(
    private val viewModel: TvsViewModel,
    private val config: SignedInTv,
) {
    suspend operator fun invoke() {
        val state = viewModel.state
        // An empty user id counts as missing, so either gap stops before any network call.
        val userId = viewModel.session.currentUserId()?.ifEmpty { null }
        val token = viewModel.fetchToken()
        if (userId == null || token == null) {
            state.i(TvNoticeState(2131951938, sticky = false))
            return
        }

        when (viewModel.repository.revokeDevice2(userId, token, config.id)) {
            RevokeResult.Done -> viewModel.reload()
            // Pending is the only outcome here whose notice is sticky.
            RevokeResult.Pending -> state.i(TvNoticeState(2131952786, sticky = true))
            RevokeResult.Timeout -> state.i(TvNoticeState(2131951997, sticky = false))
            RevokeResult.Forbidden -> state.i(TvNoticeState(2131951942, sticky = false))
            RevokeResult.Unauthorized -> state.i(TvNoticeState(2131951938, sticky = false))
        }
    }
}
