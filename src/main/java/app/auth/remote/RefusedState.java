/*
 * BreachResult value holding a refusal code and an optional retryAt Instant; two instances are
 * equal when both fields are equal.
 */
package app.auth.remote;

import java.time.Instant;

public final class RefusedState implements BreachResult {

    public final String code;

    public final Instant retryAt;

    public RefusedState(String code, Instant retryAt) {
        this.code = code;
        this.retryAt = retryAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RefusedState)) {
            return false;
        }
        RefusedState refusedState = (RefusedState) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.code, refusedState.code) && kotlin.jvm.internal.Intrinsics.areEqual(this.retryAt, refusedState.retryAt);
    }

    @Override
    public final int hashCode() {
        // code must be non-null here or hashCode throws. A null retryAt contributes 0, so the hash
        // is then code.hashCode() * 31.
        int hashCode = this.code.hashCode() * 31;
        Instant instant = this.retryAt;
        return hashCode + (instant == null ? 0 : instant.hashCode());
    }

    @Override
    public final String toString() {
        // The text is labelled "Refused" rather than with the class name.
        return "Refused(code=" + this.code + ", retryAt=" + this.retryAt + ")";
    }
}
