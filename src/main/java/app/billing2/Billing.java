/*
 * Holds one billing summary as immutable fields: two display strings for today and the price, a
 * yearly flag, and two dates for the trial end and the next payment. Two instances are equal when
 * all five fields match, and hashCode folds the same fields with the usual 31 multiplier so equal
 * objects hash alike.
 */
package app.billing2;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;


public final class Billing {
    public final String today;
    public final String price;
    public final boolean isYearly;
    public final Date trialEnds;
    public final Date nextPayment;

    public Billing(String today, String price, boolean isYearly, Date trialEnds, Date nextPayment) {
        this.today = today;
        this.price = price;
        this.isYearly = isYearly;
        this.trialEnds = trialEnds;
        this.nextPayment = nextPayment;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Billing)) return false;
        Billing that = (Billing)other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the Date
        // fields compare by their millisecond instant.
        if (!Intrinsics.areEqual(this.today, that.today)) return false;
        if (!Intrinsics.areEqual(this.price, that.price)) return false;
        if (this.isYearly != that.isYearly) return false;
        if (!Intrinsics.areEqual(this.trialEnds, that.trialEnds)) return false;
        if (!Intrinsics.areEqual(this.nextPayment, that.nextPayment)) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = today.hashCode();
        result = result * 31 + price.hashCode();
        result = result * 31 + Boolean.hashCode(isYearly);
        // A null trialEnds adds 0, so two summaries without a trial end hash alike in that slot.
        result = result * 31 + (trialEnds != null ? trialEnds.hashCode() : 0);
        result = result * 31 + nextPayment.hashCode();
        return result;
    }

    @Override public String toString() {
        return new StringBuilder("Billing(today=").append(today).append(", price=").append(price).append(", isYearly=").append(isYearly).append(", trialEnds=").append(trialEnds).append(", nextPayment=").append(nextPayment).append(")").toString();
    }
}
