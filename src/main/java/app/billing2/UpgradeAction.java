/*
 * Holds a new purchase token, its product id and the token it replaces, as a subtype of
 * Formatting; equality covers all three fields and it prints as Upgrade(token=..., productId=...,
 * oldToken=...).
 */
package app.billing2;

import app.actions.Formatting;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeAction extends Formatting {
    public final String token;
    public final String productId;
    public final String oldToken;

    public UpgradeAction(String token, String productId, String oldToken) {
        super();
        // Only token must be non-null at construction; productId and oldToken are stored as given.
        Intrinsics.checkNotNullParameter(token, "token");
        this.token = token;
        this.productId = productId;
        this.oldToken = oldToken;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UpgradeAction)) return false;
        UpgradeAction that = (UpgradeAction)other;
        if (!Intrinsics.areEqual(this.token, that.token)) return false;
        if (!Intrinsics.areEqual(this.productId, that.productId)) return false;
        if (!Intrinsics.areEqual(this.oldToken, that.oldToken)) return false;
        return true;
    }

    @Override public int hashCode() {
        // Fields are combined in declaration order, multiplying by 31 between them.
        int result = token.hashCode();
        result = result * 31 + productId.hashCode();
        result = result * 31 + oldToken.hashCode();
        return result;
    }

    @Override public String toString() {
        return "Upgrade(token=" + token + ", productId=" + productId + ", oldToken=" + oldToken + ")";
    }
}
