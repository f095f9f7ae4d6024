package app.auth2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A purchase names the first of its products that the app sells, in the purchase's order. */
class PlayPurchaseTest {
    @Test
    fun firstKnownProductFollowsThePurchaseOrder() {
        val both = arrayListOf<Any>("other", "fenlano_annual_android", "fenlano_monthly_android")
        assertEquals("fenlano_annual_android", PlayPurchase("t", both, true, false).firstKnownProduct())
        assertNull(PlayPurchase("t", arrayListOf<Any>("other"), true, false).firstKnownProduct())
    }
}
