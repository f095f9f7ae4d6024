/*
 * Carries one required target Plan as a subtype of s0_2, compared and hashed by that target alone
 * and printed as Same(target=...).
 */
package app.billing2;

import com.google.android.gms.internal.play_billing.s0_2;

import kotlin.jvm.internal.Intrinsics;

public final class ProductChangeSame extends s0_2 {
    public final Plan target;

    public ProductChangeSame(Plan target) {
        super();
        // A null target throws, so every instance has a plan for equals and hashCode.
        Intrinsics.checkNotNullParameter(target, "target");
        this.target = target;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProductChangeSame)) return false;
        ProductChangeSame that = (ProductChangeSame)other;
        if (!Intrinsics.areEqual(this.target, that.target)) return false;
        return true;
    }

    @Override public int hashCode() {
        return target.hashCode();
    }

    @Override public String toString() {
        return "Same(target=" + target + ")";
    }
}
