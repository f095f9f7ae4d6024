/*
 * Value type for a store purchase made of a token, a product id and a purchase time, with
 * equality, hashing and text over all three.
 */
package app.auth.remote;


public final class StorePurchase {
    public final String token;
    public final String productId;
    public final long purchaseTime;

    public StorePurchase(String token, String productId, long purchaseTime) {
        this.token = token;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StorePurchase)) {
            return false;
        }
        StorePurchase other = (StorePurchase) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.token, other.token)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.productId, other.productId)) {
            return false;
        }
        // Purchase times must match exactly; no tolerance is applied.
        if (this.purchaseTime != other.purchaseTime) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // token and productId are dereferenced here, so both must be non-null to hash.
        int hash = this.token.hashCode() * 31;
        int result2 = (hash + this.productId.hashCode()) * 31;
        // Long.hashCode folds the high 32 bits into the low ones by XOR, so any non-negative time
        // below 2^31, such as 5, hashes to itself.
        int timeHash = Long.hashCode(this.purchaseTime);
        int result = result2 + timeHash;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("StorePurchase(token=" + this.token + ", productId=" + this.productId + ", purchaseTime=");
        builder.append(this.purchaseTime);
        builder.append(")");
        return builder.toString();
    }
}
