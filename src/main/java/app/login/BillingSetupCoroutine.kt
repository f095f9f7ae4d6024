/*
 * Connects a billing client and suspends until the connection callback, which is handed the
 * continuation, resumes with a store purchase or null. A purchase is kept as pendingPurchase and
 * restored with false as the second argument, while null sets statusMessage to VerifyFailed.
 */
package app.login

import app.auth.remote.ReleaseCallback
import app.auth.remote.StorePurchase
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.suspendCancellableCoroutine
import com.android.billingclient.api.PendingPurchasesParams
import app.billing2.NoOpPurchasesListener
import app.billing2.PurchaseQueryCallback

suspend fun AuthViewModel.billingSetupCoroutine() {
    val p = suspendCancellableCoroutine<StorePurchase?> { cont ->
        val builder = BillingClient.newBuilder(context.applicationContext)
        builder.setListener(NoOpPurchasesListener.instance)
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        val billing = builder.build()
        // This is registered before startConnection, so a cancellation during the connection still
        // passes this client to the release callback.
        cont.invokeOnCancellation { ReleaseCallback(1, billing).invoke(it) }
        billing.startConnection(PurchaseQueryCallback(billing, cont))
    }
    if (p != null) {
        pendingPurchase = p
        restorePurchase(p, false)
    } else statusMessage.value = VerifyFailed
}
