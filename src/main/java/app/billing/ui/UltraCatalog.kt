package app.billing.ui

import android.app.Activity
import app.billing2.BillingCycle
import app.billing2.BillingManager
import app.billing2.Plan
import app.billing2.Tier
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * The Ultra upgrade sheet's catalog: the store's details of the two Ultra products, asked of the
 * shared billing client (connected first if no screen has connected it yet), handed to [onLoaded] on the UI thread.
 * A store that answers with an error leaves the catalog as it was.
 */
object UltraCatalog {
    @JvmStatic
    fun connect(manager: BillingManager) {
        if (manager.billingClient == null) manager.create()
    }

    @JvmStatic
    fun load(manager: BillingManager, host: Activity, onLoaded: (Map<String, ProductDetails>) -> Unit) {
        connect(manager)
        val products = listOf(BillingCycle.MONTHLY, BillingCycle.ANNUAL).map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(Plan(Tier.ULTRA, it).productId)
                .setProductType(BillingClient.ProductType.SUBS).build()
        }
        manager.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, found ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                host.runOnUiThread { onLoaded(found.productDetailsList.associateBy { it.productId }) }
            }
        }
    }
}
