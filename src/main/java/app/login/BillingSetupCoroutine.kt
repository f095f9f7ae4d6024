package app.login

import app.auth.remote.ReleaseCallback
import app.auth.remote.StorePurchase
import billing.BillingClientBuilder
import kotlinx.coroutines.suspendCancellableCoroutine
import pending.PurchasesListener
import app.billing2.NoOpPurchasesListener
import app.billing2.PurchaseQueryCallback

/**
 * Looks for a pending store purchase and verifies it when one is found.
 */
suspend fun AuthViewModel.billingSetupCoroutine() {
    val p = suspendCancellableCoroutine<StorePurchase?> { cont ->
        val builder = BillingClientBuilder(context.applicationContext)
        builder.updateListener = NoOpPurchasesListener
        builder.pendingHandler = PurchasesListener()
        val billing = builder.build()
        // Releases the billing client if the caller is cancelled before the connection finishes.
        cont.invokeOnCancellation(ReleaseCallback(1, billing))
        billing.startConnection(PurchaseQueryCallback(billing, cont))
    }
    if (p != null) {
        // Stored before verification so the purchase stays available afterwards.
        pendingPurchase = p
        verifyPurchase(p, false)
    } else statusMessage.value = NoPurchaseFound
}
