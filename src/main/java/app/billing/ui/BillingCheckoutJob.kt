/*
 * Starts a Play subscription checkout for the chosen plan. run first asks queryPurchase for the
 * existing store purchase. It then classifies the move as new, same or a replacement; a same-plan
 * choice reports null to listener and stops there. Otherwise it builds BillingFlowParams from
 * config, the offer token and a hashed install id, and adds update params for a replacement. It
 * attaches a PurchasesObserver to the BillingManager's purchase updates for the fragment's view
 * lifecycle and launches the flow. A non-zero launch result detaches that observer and reports a
 * message to listener.
 */
package app.billing.ui

import android.text.TextUtils
import app.auth.remote.ReleaseCallback
import app.auth.remote.ResponseMapper
import app.auth.remote.StorePurchase
import app.billing2.BillingManager
import app.billing2.NoOpPurchasesListener
import app.billing2.Offer
import app.billing2.Plan
import app.billing2.Plans
import app.billing2.PurchaseQueryCallback
import app.billing2.ProductChangeNew
import app.billing2.ProductChangeReplace
import app.billing2.ProductChangeSame
import app.billing2.ReplaceMode
import app.map.ActionDispatcher
import checkout.CheckoutSession
import com.google.android.gms.internal.play_billing.s0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import observers.LifecycleActionObserver
import timber.log.Timber
import java.security.MessageDigest
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Decides how the purchase so far relates to what was chosen, opens Play's
 * checkout, and wires up the reply.
 */
internal class BillingCheckoutJob(
	private val host: FragmentActivity,
	private val target: Plan,
	private val flow: UltraUpgradeFlow,
	private val listener: (Any?) -> Unit,
	private val config: ProductDetails,
	private val purchaseParams: Offer,
	private val fragmentOwner: Fragment,
	private val continuation: CheckoutSession,
) {
    suspend fun run() {
        // Suspends until the Play client query finishes; null means no existing purchase, so the
        // choice is treated as a new product.
        val current = queryPurchase()
        val change: s0_2 = if (current == null) {
            ProductChangeNew(target)
        } else {
            // A purchase whose product id matches no known plan is also handled as a new purchase
            // rather than a replacement.
            val currentPlan = Plans.planForProductId(current.productId)
            if (currentPlan == null) {
                ProductChangeNew(target)
            } else if (currentPlan == target) {
                ProductChangeSame(target)
            } else {
                // Rank orders plans by tier first, then billing cycle: with cycle ordinals 0 and
                // 1, tier 1 with cycle 0 ranks 1*2+0=2 while tier 0 with cycle 1 ranks 0*2+1=1, so
                // any higher tier outranks every cycle of a lower one.
                val newRank = target.tier.ordinal * 2 + target.cycle.ordinal
                val oldRank = currentPlan.tier.ordinal * 2 + currentPlan.cycle.ordinal
                // A higher rank replaces the old subscription immediately; an equal or lower rank
                // waits for renewal.
                if (newRank > oldRank) {
                    ProductChangeReplace(target, current, ReplaceMode.NOW)
                } else {
                    ProductChangeReplace(target, current, ReplaceMode.AT_RENEWAL)
                }
            }
        }
        // Choosing the plan already owned opens no sheet: dismissed is reset and listener gets
        // null.
        if (change is ProductChangeSame) {
            flow.dismissed = false
            listener(null)
            return
        }
        var oldSku: BillingFlowParams.SubscriptionUpdateParams.Builder? = null
        val paramsBuilder = BillingFlowParams.newBuilder()
        val subscriptionParams = BillingFlowParams.ProductDetailsParams.newBuilder()
        subscriptionParams.setProductDetails(config)
        subscriptionParams.setOfferToken(purchaseParams.token)
        val billingParams = subscriptionParams.build()
        paramsBuilder.setProductDetailsParamsList(ArrayList(listOf(billingParams)))
        val latchId = flow.credentialStore.installId
        // The install id is hashed before it is handed to Play as the obfuscated account id.
        val hashedAccountId = MessageDigest.getInstance("SHA-256")
                .digest("acme-play-install:$latchId".toByteArray(Charsets.UTF_8))
                .joinToString("", transform = ResponseMapper(22) as (Byte) -> CharSequence)
        // Play receives only the digest string, never the raw install id.
        paramsBuilder.setObfuscatedAccountId(hashedAccountId)
        if (change is ProductChangeReplace) {
            val purchaseToken = change.oldPurchase.token
            val code = change.mode.code
            // TextUtils.isEmpty(null) is true, so with no external transaction id the checks below
            // reduce to one rule: an empty old purchase token throws the second exception, and a
            // non-empty one passes.
            val hasToken = if (TextUtils.isEmpty(purchaseToken) && TextUtils.isEmpty(null)) {
                0
            } else 1
            val noBilling = TextUtils.isEmpty(null)
            if (hasToken != 0 && !noBilling) {
                throw IllegalArgumentException(
                        "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                )
            } else if (hasToken == 0 && noBilling) {
                throw IllegalArgumentException(
                        "Old SKU purchase information(token/id) or original external transaction id must be provided."
                )
            }
            // The replacement mode code carries the NOW or AT_RENEWAL choice made from the ranks
            // above, together with the token of the purchase being replaced.
            val oldInfo = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
            oldInfo.setOldPurchaseToken(purchaseToken)
            oldInfo.setSubscriptionReplacementMode(code)
            oldSku = oldInfo
        }
        if (oldSku != null) {
            val oldPurchaseInfo = oldSku.build()
            paramsBuilder.setSubscriptionUpdateParams(oldPurchaseInfo)
        }
        val app = flow.application
        val observer = BillingManager.getInstance(app)
        // The observer is registered before the flow is launched, so it is already listening when
        // Play reports the result, and it is bound to the fragment's view lifecycle.
        val purchasesObserver = PurchasesObserver(observer, flow, fragmentOwner, listener, change, continuation)
        val purchaseUpdates = observer.purchaseUpdates
        purchaseUpdates.observe(fragmentOwner.viewLifecycleOwner, purchasesObserver)
        val flowCallback = ActionDispatcher(15, flow)
        val dispatcher = fragmentOwner.viewLifecycleOwner
        dispatcher.lifecycle.addObserver(LifecycleActionObserver(1, flowCallback))
        val result = observer.launchBillingFlow(host, paramsBuilder.build())
        // Any non-zero launch result is treated as the sheet not opening: the observer is detached
        // so no later update reaches it, dismissed is reset and listener receives a message.
        if (result != 0) {
            val purchaseUpdates2 = observer.purchaseUpdates
            purchaseUpdates2.removeObserver(purchasesObserver)
            flow.dismissed = false
            Timber.w("Ultra checkout: Play's sheet didn't open, %d", result)
            listener(ResIdMessage(2131952707))
        }
    }

    /**
     * Builds a fresh BillingClient just for this query and suspends until PurchaseQueryCallback,
     * given the client and the continuation when the connection starts, resumes it.
     */
    private suspend fun queryPurchase(): StorePurchase? = suspendCancellableCoroutine { continuation ->
        val applicationContext = host.applicationContext
        val instance = NoOpPurchasesListener.instance
        val builder = BillingClient.newBuilder(applicationContext)
        builder.setListener(instance)
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        val build = builder.build()
        // Registered before startConnection, so a cancellation at any later point runs
        // ReleaseCallback with this client.
        continuation.invokeOnCancellation(ReleaseCallback(1, build) as (Throwable?) -> Unit)
        build.startConnection(
                PurchaseQueryCallback(
                        build, continuation
                )
        )
    }
}
