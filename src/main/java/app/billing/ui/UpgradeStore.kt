package app.billing.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.billing2.BillingCycle
import app.billing2.BillingManager
import app.billing2.Plan
import app.billing2.Plans
import app.billing2.ProductChangeNew
import app.billing2.Tier
import checkout.CheckoutSession
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.security.MessageDigest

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
        // The checkout's one result: settled with the server (the sheet closes and completes), or why not, in the sheet.
        val onResult = { result: Any? ->
            if (result == null) {
                dialog.dismiss()
                onComplete()
            } else {
                error.text = factory.resolveMessage(result as Message)
                error.visibility = View.VISIBLE
            }
        }
        val observer = PurchasesObserver(manager, flow, fragment, onResult, ProductChangeNew(Plan(Tier.ULTRA, cycle)), twoFactor)
        manager.purchaseUpdates.observe(fragment.viewLifecycleOwner, observer)
        val code = manager.launchBillingFlow(fragment.requireActivity(), params)
        if (code != BillingClient.BillingResponseCode.OK) {
            manager.purchaseUpdates.removeObserver(observer)
            flow.dismissed = false
            showError(error, factory)
        }
    }

    private fun showError(error: TextView, factory: ViewFactory) {
        error.text = factory.resolveMessage(ResIdMessage(2131952707))
        error.visibility = View.VISIBLE
    }
}
