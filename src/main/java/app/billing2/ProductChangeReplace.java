/*
 * Carries a target Plan together with an old StorePurchase and a ReplaceMode, as a subtype of
 * s0_2. Two are equal when all three match, with the mode compared by reference, and it prints as
 * Replace(target=..., old=..., mode=...).
 */
package app.billing2;

import app.auth.remote.StorePurchase;

import com.google.android.gms.internal.play_billing.s0_2;

import kotlin.jvm.internal.Intrinsics;

public final class ProductChangeReplace extends s0_2 {
    public final Plan target;
    public final StorePurchase oldPurchase;
    public final ReplaceMode mode;

    public ProductChangeReplace(Plan target, StorePurchase oldPurchase, ReplaceMode mode) {
        super();
        // Only the target is checked for null; oldPurchase and mode are stored as given.
        Intrinsics.checkNotNullParameter(target, "target");
        this.target = target;
        this.oldPurchase = oldPurchase;
        this.mode = mode;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProductChangeReplace)) return false;
        ProductChangeReplace that = (ProductChangeReplace)other;
        if (!Intrinsics.areEqual(this.target, that.target)) return false;
        if (!Intrinsics.areEqual(this.oldPurchase, that.oldPurchase)) return false;
        if (this.mode != that.mode) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = target.hashCode();
        // oldPurchase and mode are hashed after the target, multiplying by 31 between fields.
        result = result * 31 + oldPurchase.hashCode();
        result = result * 31 + mode.hashCode();
        return result;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Replace(target=");
        sb.append(target);
        sb.append(", old=");
        sb.append(oldPurchase);
        sb.append(", mode=");
        sb.append(mode);
        sb.append(")");
        return sb.toString();
    }
}
