/*
 * Checks Plan.productId for each tier and cycle, and how Offer finds a free trial and its
 * recurring price among its phases.
 */
package app.billing2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** How a plan names its store product, and how an offer's free trial and recurring price are found. */
class PlanOfferTest {
    @Test
    fun planMapsTierAndCycleToItsProductId() {
        // Each of the four tier and cycle pairs gives its own product ID, and Ultra products carry
        // "ultra" in the ID.
        assertEquals("fenlano_monthly_android", Plan(Tier.STANDARD, BillingCycle.MONTHLY).productId)
        assertEquals("fenlano_annual_android", Plan(Tier.STANDARD, BillingCycle.ANNUAL).productId)
        assertEquals("fenlano_ultra_monthly_android", Plan(Tier.ULTRA, BillingCycle.MONTHLY).productId)
        assertEquals("fenlano_ultra_annual_android", Plan(Tier.ULTRA, BillingCycle.ANNUAL).productId)
    }

    @Test
    fun trialIsAFreePhaseAndTheRecurringPhaseIsTheLastPaidOne() {
        // The first argument is the price amount, so 59_990_000 goes with "$59.99" and 0 marks the
        // free phase.
        val free = Phase(0, "Free", "USD", "P1W")
        val paid = Phase(59_990_000, "$59.99", "USD", "P1Y")
        val trialOffer = Offer("t", listOf(free, paid), "freetrial", listOf("trial"))
        // A zero-priced phase makes a free trial, and recurringPhase is the paid phase that
        // follows it.
        assertTrue(trialOffer.hasFreeTrial())
        assertEquals(paid, trialOffer.recurringPhase)
        assertFalse(Offer("b", listOf(paid), null, emptyList()).hasFreeTrial())
        // An offer with only a free phase has no recurring phase, and recurringPhase is null.
        assertNull(Offer("f", listOf(free), null, emptyList()).recurringPhase)
    }
}
