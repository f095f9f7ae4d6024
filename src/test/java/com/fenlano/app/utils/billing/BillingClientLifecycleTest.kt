package com.fenlano.app.utils.billing

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The old billing connection on the unpaid store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingClientLifecycleTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun connectingLoadsSkusByIdAndRepublishesPurchasesOnlyWhenTheSetChanges() {
        val billing = BillingClientLifecycle.getInstance(RuntimeEnvironment.getApplication())
        billing.create()
        idle()
        assertEquals(setOf("fenlano_monthly_android", "fenlano_annual_android"), billing.skuDetailsMap.value!!.keys)
        assertEquals(emptyList<Any>(), billing.purchases.value)

        billing.onQueryPurchasesResponse(null, mutableListOf("a", "b"))
        idle()
        val first = billing.purchases.value
        // Same set in another order, or with a duplicate: not published again.
        billing.onQueryPurchasesResponse(null, mutableListOf("b", "a", "a"))
        idle()
        assertSame(first, billing.purchases.value)
        billing.onQueryPurchasesResponse(null, mutableListOf("a"))
        idle()
        assertNotSame(first, billing.purchases.value)
        billing.destroy()
    }

    @Test
    fun lostConnectionIsRetriedFiveTimesThenReportedUnavailable() {
        val billing = BillingClientLifecycle.getInstance(RuntimeEnvironment.getApplication())
        billing.create()
        idle()
        billing.errors.value = null
        repeat(5) { billing.onBillingServiceDisconnected() }
        idle()
        assertNull(billing.errors.value)
        billing.onBillingServiceDisconnected()
        idle()
        assertEquals(3, billing.errors.value!!.first)
        billing.destroy()
    }
}
