/*
 * Holds a purchase token and product id as a value, a subtype of Formatting; two are equal when
 * both fields match, and it prints as Register(token=..., productId=...).
 */
package app.billing2;

import app.actions.Formatting;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterAction extends Formatting {
    public final String token;
    public final String productId;

    public RegisterAction(String token, String productId) {
        super();
        // Only the token must be non-null here; productId is stored as given.
        Intrinsics.checkNotNullParameter(token, "token");
        this.token = token;
        this.productId = productId;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RegisterAction)) return false;
        RegisterAction that = (RegisterAction)other;
        if (!Intrinsics.areEqual(this.token, that.token)) return false;
        if (!Intrinsics.areEqual(this.productId, that.productId)) return false;
        return true;
    }

    @Override public int hashCode() {
        int result = token.hashCode();
        result = result * 31 + productId.hashCode();
        return result;
    }

    @Override public String toString() {
        return "Register(token=" + token + ", productId=" + productId + ")";
    }
}
