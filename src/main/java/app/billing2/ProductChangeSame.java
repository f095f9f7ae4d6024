package app.billing2;

import com.google.android.gms.internal.play_billing.s0_2;

/**
 * The requested plan matches the current one.
 */
public final class ProductChangeSame extends s0_2 {
    public final Plan target;

    public ProductChangeSame(Plan target) {
        // Null target throws before construction.
        r5.i_2.e("target", target);
        super();
        this.target = target;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProductChangeSame)) return false;
        ProductChangeSame that = (ProductChangeSame)other;
        if (!r5.i_2.a(this.target, that.target)) return false;
        return true;
    }

    @Override public int hashCode() {
        return target.hashCode();
    }

    @Override public String toString() {
        return "Same(target=" + target + ")";
    }
}
