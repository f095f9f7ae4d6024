/*
 * Turns a classified product change into the final checkout outcome. run calls chooseAction, maps
 * the chosen action to a value and passes that value to fallback once. Only a RegisterAction does
 * further work, by awaiting billingService.resubscribe. Products are matched against entries: each
 * pair's first element is the token and its second lists product ids, and the first pair that
 * lists the product wins.
 */
package app.billing.ui

import app.billing2.DefaultAction
import app.billing2.ProductChangeNew
import app.billing2.ProductChangeReplace
import app.billing2.ProductChangeSame
import app.billing2.RegisterAction
import app.billing2.ReplaceMode
import app.billing2.UpgradeAction
import kotlin.NoWhenBranchMatchedException
import checkout.CheckoutSession
import com.google.android.gms.internal.play_billing.s0_2
import app.actions.Formatting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Chooses how to finish the checkout for [purchase] and reports the outcome to
 * [fallback]: nothing for a change at renewal or an upgrade, a failure message
 * when no entry offers the product, or the result of resubscribing.
 */
internal class PurchaseStatusJob(
        private val fallback: (Any?) -> Unit,
        private val billingService: UltraUpgradeFlow,
		private val purchase: s0_2,
		private val entries: ArrayList<Pair<String, List<String>>>,
		private val ownerCallback: CheckoutSession
) {
    suspend fun run() {
        // Computed once and passed to chooseAction, which casts purchase to ProductChangeReplace
        // in its first branch only when this flag is true.
        val replacing = purchase is ProductChangeReplace
        val action = chooseAction(purchase, replacing)
        // Both null branches report plain completion, secondary reports a failure message, and a
        // RegisterAction reports whatever resubscribe returns.
        val owner: Any? = when (action) {
            DefaultAction.primary -> null
            DefaultAction.secondary -> ResIdMessage(2131952707)
            is RegisterAction -> billingService.resubscribe(action.token, action.productId)
            is UpgradeAction -> {
                null
            }
            else -> throw NoWhenBranchMatchedException()
        }
        fallback(owner)
    }

    private fun chooseAction(r: s0_2, z: Boolean): Formatting {
        val action: Formatting
        when {
            // This branch comes first, so a renewal-time replacement ends with primary before the
            // ProductChangeReplace branch below can look up an upgrade.
            z && (r as ProductChangeReplace).mode == ReplaceMode.AT_RENEWAL ->{
                action = DefaultAction.primary
            }
			r is ProductChangeNew ->{
                val productId = r.target.getProductId()
                // Example: entries [("a", ["x"]), ("b", ["x", "y"])] give token "a" for product x
                // and "b" for y; a product listed nowhere yields secondary.
                val token = entries.firstOrNull { it.second.contains(productId) }?.first
                action = when {
                    token == null ->{
                        DefaultAction.secondary
                    }
                    else -> {
                        RegisterAction(token, productId)
                    }
                }
            }
			r is ProductChangeReplace ->{
                val productId = r.target.getProductId()
                val token = entries.firstOrNull { it.second.contains(productId) }?.first
                action = when {
                    token == null ->{
                        DefaultAction.secondary
                    }
                    else -> {
                        // The old purchase token is packed into the action here, though run maps
                        // every UpgradeAction to null.
                        UpgradeAction(
                                token,
                                productId,
                                (r as ProductChangeReplace).oldPurchase.token
                        )
                    }
                }
            }
			// Already owning the same plan is treated like a missing offer and yields secondary.
			r is ProductChangeSame ->{
                action = DefaultAction.secondary
            }
			else -> {
                throw NoWhenBranchMatchedException()
            }
        }
        return action
    }

    /**
     * start returns the launched coroutine's Job; the outcome itself reaches the caller only
     * through fallback inside run.
     */
    companion object {
        /** Runs [job] in [scope] (PurchasesObserver starts it in the scope of the fragment's view). */
        @JvmStatic
        fun start(scope: CoroutineScope, job: PurchaseStatusJob) = scope.launch { job.run() }
    }
}
