package app.billing.ui

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.billing2.BillingCycle
import checkout.CheckoutSession
import com.android.billingclient.api.ProductDetails
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Starts the Play checkout of the Ultra plan chosen in the upgrade sheet.
 */
class UpgradeStore {

    /**
     * Buys the Ultra product of the selected cycle: PurchaseFlowTask picks the offer and starts BillingCheckoutJob,
     * which replaces a plan already bought or buys anew, and reports the checkout's one result in the sheet.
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
        val selected = ObjectRef<BillingCycle>().apply { element = cycle }
        val catalog = ObjectRef<Map<String, ProductDetails>>().apply { element = products }
        PurchaseFlowTask(dialog, selected, catalog, error, flow, fragment, twoFactor, onComplete, factory).invoke()
    }
}
