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
import callbacks.FlowCallback
import checkout.CheckoutSession
import com.google.android.gms.internal.play_billing.s0_2
import format.FormatHolder
import g0.u_2
import host.HostActivity
import observers.LifecycleActionObserver
import util.StreamUtils
import java.security.MessageDigest
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Decides how the purchase so far relates to what was chosen, opens Play's
 * checkout, and wires up the reply.
 */
internal class BillingCheckoutJob(
	private val host: HostActivity,
	private val target: Plan,
	private val flow: UltraUpgradeFlow,
	private val listener: (Any?) -> Unit,
	private val config: c1.j,
	private val purchaseParams: Offer,
	private val fragmentOwner: u_2,
	private val continuation: CheckoutSession,
) {
    suspend fun run() {
        val current = queryPurchase()
        // A purchase whose product is not among the known plans is treated as a fresh purchase
        // rather than a change.
        val change: s0_2 = if (current == null) {
            ProductChangeNew(target)
        } else {
            val currentPlan = Plans.planForProductId(current.productId)
            if (currentPlan == null) {
                ProductChangeNew(target)
            } else if (currentPlan == target) {
                ProductChangeSame(target)
            } else {
                // Tier outranks cycle: each tier spans two cycle slots. With tier ordinal 1 and
                // cycle ordinal 0 the rank is 2, above tier 0 with cycle 1 at rank 1.
                val newRank = target.tier.ordinal * 2 + target.cycle.ordinal
                val oldRank = currentPlan.tier.ordinal * 2 + currentPlan.cycle.ordinal
                // Higher ranks replace immediately; equal or lower ranks wait until renewal.
                if (newRank > oldRank) {
                    ProductChangeReplace(target, current, ReplaceMode.NOW)
                } else {
                    ProductChangeReplace(target, current, ReplaceMode.AT_RENEWAL)
                }
            }
        }
        // Choosing the current plan opens no sheet and reports nothing to show.
        if (change is ProductChangeSame) {
            flow.dismissed = false
            listener(null)
            return
        }
        var oldSku: Z2.a_2? = null
        val paramsBuilder = c1.e_2.a()
        val subscriptionParams = FormatHolder(17, false)
        subscriptionParams.setConfig(config)
        subscriptionParams.setPurchaseToken(purchaseParams.token)
        val billingParams = subscriptionParams.build()
        paramsBuilder.p = ArrayList(StreamUtils.toList(billingParams))
        val latchId = flow.credentialStore.installId
        // The install id is hashed before it is handed to Play as the obfuscated account id.
        val hashedAccountId = MessageDigest.getInstance("SHA-256")
                .digest("acme-play-install:$latchId".toByteArray(Charsets.UTF_8))
                .joinToString("", transform = ResponseMapper(22))
        paramsBuilder.n = hashedAccountId
        if (change is ProductChangeReplace) {
            val purchaseToken = change.oldPurchase.token
            val code = change.mode.code
            // The external transaction id is always null here, so a replacement must carry a
            // non-empty old purchase token.
            val hasToken = if (TextUtils.isEmpty(purchaseToken) && TextUtils.isEmpty(null)) {
                0
            } else 1
            val noBilling = TextUtils.isEmpty(null)
            // Rejects a token and an external id given together.
            if (hasToken != 0 && !noBilling) {
                throw IllegalArgumentException(
                        "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                )
            } else if (hasToken == 0 && noBilling) {
                throw IllegalArgumentException(
                        "Old SKU purchase information(token/id) or original external transaction id must be provided."
                )
            }
            val oldInfo = Z2.a_2()
            oldInfo.a = purchaseToken
            oldInfo.b = code
            oldSku = oldInfo
        }
        // Old purchase details are attached only for replacements, so new purchases start a fresh
        // subscription.
        if (oldSku != null) {
            val oldPurchaseInfo = c1.d_2()
            oldPurchaseInfo.a = oldSku.a
            oldPurchaseInfo.b = oldSku.b
            paramsBuilder.o = oldPurchaseInfo
        }
        val app = flow.application
        val observer = BillingManager.getInstance(app)
        val purchasesObserver = PurchasesObserver(observer, flow, fragmentOwner, listener, change, continuation)
        val purchaseUpdates = observer.purchaseUpdates
        // The observer is registered before the sheet opens so that no purchase update can arrive
        // unobserved; it is bound to the fragment's lifecycle.
        purchaseUpdates.e(fragmentOwner.s(), purchasesObserver)
        val flowCallback = FlowCallback(15, flow)
        val dispatcher = fragmentOwner.s()
        dispatcher.c()
        dispatcher.q.a(LifecycleActionObserver(1, flowCallback))
        // A nonzero result means the sheet did not open.
        val result = observer.launchBillingFlow(host, paramsBuilder.g())
        if (result != 0) {
            val purchaseUpdates2 = observer.purchaseUpdates
            // Removes the observer registered above so no later update reaches a checkout that
            // never started.
            purchaseUpdates2.h(purchasesObserver)
            flow.dismissed = false
            e6.b_2.a.i("Ultra checkout: Play's sheet didn't open, %d", result)
            // Reports the same failure message used when no entry offers the product.
            listener(ResIdMessage(2131952707))
        }
    }

    private suspend fun queryPurchase(): StorePurchase? = suspendCancellableCoroutine { continuation ->
        val applicationContext = host.applicationContext
        val instance = NoOpPurchasesListener
        val builder = b0.f_2(applicationContext)
        builder.c = instance
        builder.a = m3.d_2()
        val build = builder.a()
        // Cancelling the query releases the client built for it.
        continuation.invokeOnCancellation(ReleaseCallback(1, build))
        build.d(
                PurchaseQueryCallback(
                        build, continuation
                )
        )
    }
}
