package app.billing.ui

import app.ultra.Invite
import com.google.android.material.bottomsheet.BottomSheetDialog
import viewmodel.LazyViewModel

/**
 * The buttons of an invite's sheet: both close [sheet]; [kind] 0 (revoke) then cancels [invite]
 * through the screen's view model (see CancelInviteRequest), whose error dialog shows a failure,
 * and 1 (close) does nothing more.
 */
class DialogDismissAction(
    private val sheet: BottomSheetDialog,
    private val host: LazyViewModel,
    private val invite: Invite,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        sheet.dismiss()
        if (kind == 0) {
            val viewModel = host.viewModel
            viewModel.launchAction { viewModel.toErrorMessage(CancelInviteRequest(viewModel, invite)()) }
        }
    }
}
