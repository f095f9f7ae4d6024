/*
 * Lets the fragment's offer manager try a trial-expired offer for the account's win-back, and
 * otherwise shows an info dialog with a close button. The dialog text depends on whether the
 * account is still in a trial, and nothing is shown once the fragment is no longer added.
 */
package app.billing.offers

import app.dialog.DialogFactory
import app.dialog.DialogType
import app.dialog.Message
import app.dialog.ResourceText
import com.fenlano.app.data.model.AccountStatus
import com.fenlano.app.ui.main.MainFragment

class TrialInfoCoroutine(
    val fragment: MainFragment,
    val status: AccountStatus,
    val title: ResourceText,
) {
    suspend fun run() {
        val offerManager = fragment.purchaseOfferManager
        if (offerManager != null) {
            val winBack = status.winBack
            val shown = offerManager.showTrialExpiredOffer(winBack)
            // A shown offer replaces the dialog; with no manager, the dialog path always runs.
            if (shown) {
                return
            }
        }
        val fragment = this.fragment
        // Skips the dialog when the fragment is not attached to its activity.
        if (fragment.isAdded) {
            val trial = this.status
            val isTrial = trial.isTrial
            // Two fixed title and body resource pairs: one for accounts still in a trial, the
            // other for all the rest.
            val msgData = if (isTrial) {
                Message(
                    kind = DialogType.INFO,
                    title = ResourceText(2131952098, emptyList<Any>()),
                    body = ResourceText(2131952097, emptyList<Any>()),
                    primary = DialogFactory.closeButton(MessageLevel(0))
                )
            } else {
                Message(
                    kind = DialogType.INFO,
                    title = ResourceText(2131951954, emptyList<Any>()),
                    body = ResourceText(2131952071, emptyList<Any>()),
                    primary = DialogFactory.closeButton(MessageLevel(0))
                )
            }
            fragment.showMessage(msgData)
        }
    }
}
