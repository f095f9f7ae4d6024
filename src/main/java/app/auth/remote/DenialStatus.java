/*
 * Immutable pair of denial flags with value equality, so two instances that carry the same flags
 * compare equal and hash alike; toString prints both flags.
 */
package app.auth.remote;

public final class DenialStatus {
    public final boolean daily;
    public final boolean limit;

    /**
     * The first argument, denied, is stored in limit and the second, isDailyLimit, in daily, so
     * argument order matters at every call site.
     */
    public DenialStatus(boolean denied, boolean isDailyLimit) {
        this.limit = denied;
        this.daily = isDailyLimit;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DenialStatus)) return false;
        DenialStatus d = (DenialStatus) other;
        if (this.limit != d.limit) return false;
        return this.daily == d.daily;
    }

    @Override public final int hashCode() {
        // Combines the flags as 31 times limit's hash plus daily's hash, which keeps the result
        // consistent with equals.
        return (Boolean.hashCode(this.limit) * 31) + Boolean.hashCode(this.daily);
    }

    @Override public final String toString() {
        return "Denied(limit=" + this.limit + ", daily=" + this.daily + ")";
    }
}
