package app.billing2;

import m.D_2;

import app.actions.Formatting;

/**
 * Action carrying the new purchase token, its product id and the token it replaces.
 */
public final class UpgradeAction extends Formatting {
    public final String token;
    public final String productId;
    public final String oldToken;

    public UpgradeAction(String token, String productId, String oldToken) {
        // Only token is checked; null productId or oldToken pass here but make hashCode throw.
        r5.i_2.e("token", token);
        super();
        this.token = token;
        this.productId = productId;
        this.oldToken = oldToken;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UpgradeAction)) return false;
        UpgradeAction that = (UpgradeAction)other;
        if (!r5.i_2.a(this.token, that.token)) return false;
        if (!r5.i_2.a(this.productId, that.productId)) return false;
        if (!r5.i_2.a(this.oldToken, that.oldToken)) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = token.hashCode();
        result = result * 31 + productId.hashCode();
        result = result * 31 + oldToken.hashCode();
        return result;
    }

    @Override public String toString() {
        return C.k.p(D_2.j("Upgrade(token=", token, ", productId=", productId, ", oldToken="), oldToken, ")");
    }
}
