/*
 * Carries one required target Plan as a subtype of s0_2; equality and hashing go by the target
 * alone, and it prints as New(target=...).
 */
package app.billing2;

import com.google.android.gms.internal.play_billing.s0_2;

import kotlin.jvm.internal.Intrinsics;

public final class ProductChangeNew extends s0_2 {
    public final Plan target;

    public ProductChangeNew(Plan target) {
        super();
        // A null target throws here, so hashCode can call target.hashCode without a check.
        Intrinsics.checkNotNullParameter(target, "target");
        this.target = target;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProductChangeNew)) return false;
        ProductChangeNew that = (ProductChangeNew)other;
        if (!Intrinsics.areEqual(this.target, that.target)) return false;
        return true;
    }

    @Override public int hashCode() {
        return target.hashCode();
    }

    @Override public String toString() {
        return "New(target=" + target + ")";
    }
}
