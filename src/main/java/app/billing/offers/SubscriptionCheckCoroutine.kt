/*
 * Clears the prompt row through the fragment's offer manager, passing its pending win-back, or
 * directly when there is no manager.
 */
package app.billing.offers

import com.fenlano.app.ui.main.MainFragment

class SubscriptionCheckCoroutine(private val fragment: MainFragment) {
    suspend fun run() {
        val offerManager = fragment.purchaseOfferManager
        if (offerManager != null) {
            offerManager.checkPurchases(fragment.pendingWinBack)
        } else {
            PromptRows.rowState.value = null
        }
    }
}
