/*
 * Runs BillingManager against the billing library under Robolectric with a plain Application.
 * create() connects, and idling the main looper delivers the product details and the empty
 * purchase list to its LiveData. Launching a purchase flow returns OK at once, and the flow's
 * outcome arrives later on purchaseUpdates.
 */
package app.billing2

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On the unpaid store: connecting loads the products, no purchase is active, and a purchase flow ends cancelled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingManagerTest {
    @Test
    fun connectingLoadsProductsAndFindsNoPurchaseAndCheckoutEndsCancelled() {
        // create() starts the connection; the idle that follows lets the results reach the main
        // thread before they are read.
        val manager = BillingManager(RuntimeEnvironment.getApplication())
        manager.create()
        shadowOf(Looper.getMainLooper()).idle()

        // The map is keyed by product ID and holds the two standard products only, not the Ultra
        // ones.
        val products = manager.skuDetailsMap.value!!
        assertEquals(setOf("fenlano_monthly_android", "fenlano_annual_android"), products.keys)
        // No purchase gives an empty list rather than null, and billingErrors stays null when the
        // connection succeeds.
        assertEquals(emptyList<Any>(), manager.activePurchases.value)
        assertNull(manager.billingErrors.value)

        // observeForever keeps the observer without a lifecycle, so the update is captured once
        // the looper runs.
        var update: android.util.Pair<*, *>? = null
        manager.purchaseUpdates.observeForever { update = it as android.util.Pair<*, *> }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(products.getValue("fenlano_annual_android")).build())).build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // OK here only means the flow was launched; the cancellation is reported afterwards, as
        // the assertions below check.
        assertEquals(BillingClient.BillingResponseCode.OK, manager.launchBillingFlow(activity, params))
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(update)
        // The pair holds the BillingResult first and the purchases second, and the purchases are
        // null when the flow is cancelled.
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, (update!!.first as BillingResult).responseCode)
        assertNull(update!!.second)
    }
}
