/*
 * One price phase of an offer: the price in micros, its formatted text, currency and a billing
 * period string. Equality and hashing cover all four fields, which is what lets Offer compare its
 * phase lists.
 */
package app.billing2;

import kotlin.jvm.internal.Intrinsics;

public final class Phase {
    /**
     * Price in millionths of the currency unit, so 4990000 is 4.99; Offer treats 0 as a free
     * phase.
     */
    public final long priceMicros;
    public final String formattedPrice;
    public final String currency;
    public final String billingPeriod;

    public Phase(long priceMicros, String formattedPrice, String currency, String billingPeriod) {
        this.priceMicros = priceMicros;
        this.formattedPrice = formattedPrice;
        this.currency = currency;
        this.billingPeriod = billingPeriod;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Phase)) return false;
        Phase that = (Phase)other;
        if (this.priceMicros != that.priceMicros) return false;
        if (!Intrinsics.areEqual(this.formattedPrice, that.formattedPrice)) return false;
        if (!Intrinsics.areEqual(this.currency, that.currency)) return false;
        if (!Intrinsics.areEqual(this.billingPeriod, that.billingPeriod)) return false;
        return true;
    }

    @Override public int hashCode() {
        // Long.hashCode folds the 64-bit price into an int before the string fields are mixed in
        // with 31.
        int result = Long.hashCode(this.priceMicros);
        result = result * 31 + this.formattedPrice.hashCode();
        result = result * 31 + this.currency.hashCode();
        result = result * 31 + this.billingPeriod.hashCode();
        return result;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Phase(priceMicros=");
        sb.append(this.priceMicros);
        sb.append(", formattedPrice=");
        sb.append(this.formattedPrice);
        sb.append(", currency=");
        sb.append(this.currency);
        sb.append(", billingPeriod=");
        sb.append(this.billingPeriod);
        sb.append(")");
        return sb.toString();
    }
}
