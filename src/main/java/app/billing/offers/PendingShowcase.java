/*
 * Value type pairing a ShowcaseSource with an optional hostname. equals compares the source by
 * reference and the hostname by value, and hashCode combines them as 31 times the source hash plus
 * the hostname hash.
 */
package app.billing.offers;

import checks.Checks;

public final class PendingShowcase {
    public final ShowcaseSource source;
    public final String hostname;

    public PendingShowcase(ShowcaseSource source, String hostname) {
        this.source = source;
        this.hostname = hostname;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PendingShowcase)) return false;
        PendingShowcase pending = (PendingShowcase) other;
        return this.source == pending.source && Checks.areEqual(this.hostname, pending.hostname);
    }

    public int hashCode() {
        // A null source throws NullPointerException here, although equals accepts it; a null
        // hostname adds 0.
        int result = this.source.hashCode() * 31;
        String str = this.hostname;
        return result + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "Pending(source=" + this.source + ", hostname=" + this.hostname + ")";
    }
}
