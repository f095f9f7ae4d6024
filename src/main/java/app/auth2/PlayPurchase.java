package app.auth2;

import java.util.ArrayList;
import java.util.Iterator;

import app.analytics2.SubscriptionProducts;

/**
 * Value type for a store purchase; equality covers all four fields.
 */
public final class PlayPurchase {
    public final String token;
    public final ArrayList products;
    public final boolean purchased;
    public final boolean acknowledged;

    public PlayPurchase(String token, ArrayList products, boolean purchased, boolean acknowledged) {
        this.token = token;
        this.products = products;
        this.purchased = purchased;
        this.acknowledged = acknowledged;
    }

    /**
     * Returns the first product id found in SubscriptionProducts.subscriptionProductIds, or null when none is
     * known; list order decides between several matches.
     */
    public final String firstKnownProduct() {
        Iterator it = this.products.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (SubscriptionProducts.subscriptionProductIds.contains((String) next)) {
                return (String) next;
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayPurchase)) {
            return false;
        }
        PlayPurchase that = (PlayPurchase) other;
        return this.token.equals(that.token) && this.products.equals(that.products) && this.purchased == that.purchased && this.acknowledged == that.acknowledged;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier pattern over token, products and purchased, then adds
        // acknowledged, so equal objects hash equally.
        return Boolean.hashCode(this.acknowledged) + (((this.products.hashCode() + (this.token.hashCode() * 31)) * 31) + Boolean.hashCode(this.purchased)) * 31;
    }

    @Override
    public final String toString() {
        return "PlayPurchase(token=" + this.token + ", products=" + this.products + ", purchased=" + this.purchased + ", acknowledged=" + this.acknowledged + ")";
    }

    /**
     * The record of a Play purchase: its token and products, whether it is purchased (state 0 in
     * the purchase's JSON; a pending purchase is not) and whether it is acknowledged.
     */
    public static PlayPurchase of(com.android.billingclient.api.Purchase purchase) {
        org.json.JSONObject json;
        try {
            json = new org.json.JSONObject(purchase.getOriginalJson());
        } catch (org.json.JSONException e) {
            json = new org.json.JSONObject();
        }
        return new PlayPurchase(purchase.getPurchaseToken(), new ArrayList(purchase.getProducts()), json.optInt("purchaseState", 0) == 0, json.optBoolean("acknowledged", false));
    }
}
