/*
 * Answers the offer checks that the coroutines in this package make through the fragment's
 * manager. checkPurchases reads the active purchases and the win-back label, then clears the
 * shared prompt row state. Both show methods return false, so callers go on with their own
 * fallback, such as the info dialog in TrialInfoCoroutine.
 */
package app.billing.offers

import app.analytics2.AnalyticsTracker
import app.analytics2.AppPreferences
import app.auth.remote.AuthRemoteService
import app.billing2.BillingManager
import app.billing2.WinBack
import com.fenlano.app.ui.main.MainFragment

/**
 * Product identifiers compared against every product of each active purchase; a match on either
 * one counts as subscribed.
 */
internal const val SUB_TYPE_MONTH = "fenlano_monthly_android"
internal const val SUB_TYPE_YEAR = "fenlano_annual_android"
/**
 * Win-back label compared by exact equality in each method below.
 */
internal const val SUB_TYPE_TRIAL_CANCELLED = "trial_cancelled"

class PurchaseOfferManager(
    val fragment: MainFragment,
    val billing: BillingManager,
    preferences: AppPreferences,
    repository: AuthRemoteService,
    analytics: AnalyticsTracker,
    task: MainFragmentTask
) {
    // Clears the prompt row; the subscription and win-back checks do not change the outcome.
    suspend fun checkPurchases(
        winBack: WinBack?
    ) {
        val activeSubs = billing.activePurchases.value
        // A null purchase list is treated as empty, so alreadySubscribed is false until billing
        // has reported purchases.
        val alreadySubscribed = activeSubs.orEmpty().any { it.products.any { sku -> sku == SUB_TYPE_MONTH || sku == SUB_TYPE_YEAR } }

        val isTrialCancelled = winBack?.label == SUB_TYPE_TRIAL_CANCELLED
        // Other code observes this shared row state, and SubscriptionCheckCoroutine clears it the
        // same way when no manager exists.
        PromptRows.rowState.value = null
    }

    // Reports that no offer was shown.
    suspend fun showTrialExpiredOffer(winBack: WinBack?): Boolean {
        if (winBack == null) return false
        val isTrialCancelled = winBack.label == SUB_TYPE_TRIAL_CANCELLED
        return false
    }

    // Reports that no offer was shown.
    suspend fun showWinBackOffer(winBack: WinBack?): Boolean {
        if (winBack == null) return false

        val isTrialCancelled = winBack.label == SUB_TYPE_TRIAL_CANCELLED
        return false
    }

    companion object {
        private val CODES = setOf("3", "40")
    }
}
