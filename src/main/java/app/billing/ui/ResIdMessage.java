/*
 * Message that points to a string resource by id. It is compared by value, so equal ids give equal
 * messages and hashes, and toString prints Own(id=…).
 */
package app.billing.ui;

public final class ResIdMessage implements Message {
    public final int resId;

    public ResIdMessage(int i) {
        this.resId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ResIdMessage) {
                if (this.resId == ((ResIdMessage) obj).resId) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        return "Own(id=" + this.resId + ")";
    }
}
