package pricing

import app.billing2.Offer

/**
 * Analytics properties describing the price of the offer a subscription was bought with: the
 * recurring price (in micros and as shown), its currency and billing period, and the offer id.
 * Without an offer, or without a recurring phase, there is nothing to describe and the map is
 * empty.
 */
object PriceProperties {

    @JvmStatic
    fun of(offer: Offer?): Map<String, Any?> {
        val recurring = offer?.getRecurringPhase() ?: return emptyMap()
        return mapOf(
            "price" to recurring.priceMicros / 1E6,
            "price_micros" to recurring.priceMicros,
            "formatted_price" to recurring.formattedPrice,
            "currency" to recurring.currency,
            "billing_period" to recurring.billingPeriod,
            "offer_id" to offer.id,
        )
    }
}
