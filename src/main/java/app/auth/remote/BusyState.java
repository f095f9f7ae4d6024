/*
 * Value type for a busy result that holds the instant until which the state lasts; equality,
 * hashing and text all rest on that one field.
 */
package app.auth.remote;

import java.time.Instant;

import kotlin.jvm.internal.Intrinsics;

/** Busy state that lasts until the given instant. */
public final class BusyState implements BreachResult {
    public final Instant until;

    public BusyState(Instant until) {
        this.until = until;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BusyState)) {
            return false;
        }
        BusyState other = (BusyState) o;
        if (!Intrinsics.areEqual(this.until, other.until)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Dereferences until, so a null until throws here even though equals treats two null
        // values as equal.
        int hash = this.until.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        String result = "Busy(until=" + this.until + ")";
        return result;
    }
}
