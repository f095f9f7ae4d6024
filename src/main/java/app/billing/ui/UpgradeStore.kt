package app.billing.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.billing2.BillingCycle
import app.billing2.BillingManager
import app.billing2.Plan
import app.billing2.Plans
import app.billing2.Tier
import checkout.CheckoutSession
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.security.MessageDigest
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the Play checkout of the Ultra plan chosen in the upgrade sheet.
 */
class UpgradeStore {

    /**
     * Buys the Ultra product of the selected cycle. With an override tier set the sheet just
     * closes and nothing is bought. Without product details for the plan nothing happens. While a
     * checkout runs (flow.dismissed) a second tap starts nothing. A flow Play refuses to open shows
     * the generic error in the sheet.
     */
    fun purchase(
        flow: UltraUpgradeFlow,
        dialog: BottomSheetDialog,
        cycle: BillingCycle,
        products: Map<String, ProductDetails>,
        error: TextView,
        fragment: Fragment,
        twoFactor: CheckoutSession,
        onComplete: () -> Unit,
        factory: ViewFactory,
    ) {
        if (Plans.getOverrideTier() != null) {
            dialog.dismiss()
            return
        }
        val details = products[Plan(Tier.ULTRA, cycle).productId] ?: return
        error.visibility = View.GONE
        if (flow.dismissed) {
            return
        }
        val offer = com.bumptech.glide.d_2.d(com.bumptech.glide.d_2.B(details), false)
        val token = offer?.token
        if (token.isNullOrEmpty()) {
            showError(error, factory)
            return
        }
        flow.dismissed = true
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .setOfferToken(token)
            .build()
        // The install id is hashed before it is handed to Play as the obfuscated account id.
        val accountId = MessageDigest.getInstance("SHA-256")
            .digest("acme-play-install:${flow.credentialStore.installId}".toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .setObfuscatedAccountId(accountId)
            .build()
        val manager = BillingManager.getInstance(flow.application)
        manager.purchaseUpdates.observeForever(CheckoutResult(manager, flow, dialog, error, fragment, onComplete, factory, details.productId))
        val code = manager.launchBillingFlow(fragment.requireActivity(), params)
        if (code != BillingClient.BillingResponseCode.OK) {
            flow.dismissed = false
            showError(error, factory)
        }
    }

    /**
     * The checkout's one result (as PurchasesObserver and PurchaseStatusJob take it): the checkout is over whatever
     * it was, so Buy works again; cancelled or failed ends there, with the sheet still open. A purchase of the plan is
     * settled with the server (resubscribe): settled closes the sheet and completes, refused shows why in the sheet.
     */
    private inner class CheckoutResult(
        private val manager: BillingManager,
        private val flow: UltraUpgradeFlow,
        private val dialog: BottomSheetDialog,
        private val error: TextView,
        private val fragment: Fragment,
        private val onComplete: () -> Unit,
        private val factory: ViewFactory,
        private val productId: String,
    ) : androidx.lifecycle.Observer<Any?> {
        override fun onChanged(value: Any?) {
            manager.purchaseUpdates.removeObserver(this)
            flow.dismissed = false
            val update = value as android.util.Pair<*, *>
            if ((update.first as com.android.billingclient.api.BillingResult).responseCode != BillingClient.BillingResponseCode.OK) return
            val token = (update.second as List<*>?).orEmpty().map { it as com.android.billingclient.api.Purchase }
                .firstOrNull { it.products.contains(productId) }?.purchaseToken
            if (token == null) {
                showError(error, factory)
                return
            }
            fragment.viewLifecycleOwner.lifecycle.coroutineScope.launch {
                val refused = flow.resubscribe(token, productId)
                if (refused == null) {
                    dialog.dismiss()
                    onComplete()
                } else {
                    error.text = factory.resolveMessage(refused)
                    error.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showError(error: TextView, factory: ViewFactory) {
        error.text = factory.resolveMessage(ResIdMessage(2131952707))
        error.visibility = View.VISIBLE
    }
}
