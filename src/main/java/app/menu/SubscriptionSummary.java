/*
 * Immutable value that holds a subscription's plan, an optional line, an optional date and whether
 * Google Play bills it. equals, hashCode and toString all cover these four fields.
 */
package app.menu;

import java.time.LocalDate;

import runtime.Intrinsics;

public final class SubscriptionSummary {
    public final SubscriptionLine line;
    public final boolean billedByGooglePlay;
    public final LocalDate date;
    public final SubscriptionPlan plan;

    public SubscriptionSummary(SubscriptionPlan plan, SubscriptionLine line, LocalDate localDate, boolean z) {
        this.plan = plan;
        this.line = line;
        this.date = localDate;
        this.billedByGooglePlay = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriptionSummary)) {
            return false;
        }
        SubscriptionSummary other = (SubscriptionSummary) obj;
        // plan and line are compared by reference, and date by null-safe equality.
        return this.plan == other.plan && this.line == other.line && Intrinsics.areEqual(this.date, other.date) && this.billedByGooglePlay == other.billedByGooglePlay;
    }

    public final int hashCode() {
        // Combines the fields in declaration order with the multiplier 31. A null line or date
        // contributes 0, while a null plan would throw here.
        int hash = this.plan.hashCode() * 31;
        SubscriptionLine subscriptionLine = this.line;
        int hash2 = (hash + (subscriptionLine == null ? 0 : subscriptionLine.hashCode())) * 31;
        LocalDate localDate = this.date;
        return Boolean.hashCode(this.billedByGooglePlay) + ((hash2 + (localDate != null ? localDate.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "SubscriptionSummary(plan=" + this.plan + ", line=" + this.line + ", date=" + this.date + ", billedByGooglePlay=" + this.billedByGooglePlay + ")";
    }
}
