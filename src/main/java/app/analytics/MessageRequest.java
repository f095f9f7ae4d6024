/*
 * Value wrapper around one string whose equality and hash follow the wrapped value, with null
 * hashing to 0. Its text form is Pending(value=...).
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class MessageRequest {
    public final Object value;

    public MessageRequest(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is not a MessageRequest, null included, compares unequal.
        if (obj instanceof MessageRequest) {
            return Intrinsics.areEqual(this.value, ((MessageRequest) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object value = this.value;
        if (value == null) {
            return 0;
        }
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return "Pending(value=" + value + ")";
    }
}
