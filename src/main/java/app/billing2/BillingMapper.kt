package app.billing2

import com.fenlano.app.data.model.response.WinBackModel

/** Turns the billing parts of account status replies into the app's billing values. */
object BillingMapper {
    /** The Play offer tags that mark a promotion, the win-back tag among them. */
    @JvmStatic
    fun getWinbackSet(): Set<String> = OfferTags.PROMO_OFFER_TAGS

    /** The win-back of a reply, or null when the reply has none. */
    @JvmStatic
    fun toWinback(model: WinBackModel?): WinBack? =
        model?.let { WinBack(it.playTag, it.daysLeft, it.trialEnds, it.segment) }
}
