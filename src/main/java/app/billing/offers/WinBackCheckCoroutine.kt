/*
 * Passes the account's win-back record to the fragment's offer manager to try a win-back offer,
 * and does nothing when the fragment has no manager.
 */
package app.billing.offers

import com.fenlano.app.data.model.AccountStatus
import com.fenlano.app.ui.main.MainFragment

class WinBackCheckCoroutine(
    val fragment: MainFragment,
    val status: AccountStatus
) {
    suspend fun run() {
        val offerManager = fragment.purchaseOfferManager
        if (offerManager != null) {
            val shown = offerManager.showWinBackOffer(status.winBack)
        }
    }
}
