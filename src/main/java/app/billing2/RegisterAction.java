package app.billing2;

import m.D_2;

import app.actions.Formatting;

/**
 * Action carrying a purchase token and product id; the token must be non-null.
 */
public final class RegisterAction extends Formatting {
    public final String token;
    public final String productId;

    public RegisterAction(String token, String productId) {
        r5.i_2.e("token", token);
        super();
        this.token = token;
        this.productId = productId;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RegisterAction)) return false;
        RegisterAction that = (RegisterAction)other;
        if (!r5.i_2.a(this.token, that.token)) return false;
        if (!r5.i_2.a(this.productId, that.productId)) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = token.hashCode();
        // productId is not null-checked, so a null one makes hashCode throw.
        result = result * 31 + productId.hashCode();
        return result;
    }

    @Override public String toString() {
        return D_2.i("Register(token=", token, ", productId=", productId, ")");
    }
}
