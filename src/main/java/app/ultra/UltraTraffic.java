/*
 * Immutable traffic figures for one month label, with a down and an up counter as longs,
 * field-wise equality, a matching hash and a readable form.
 */
package app.ultra;

public final class UltraTraffic {
    public final long down;
    public final String month;
    public final long up;

    /**
     * The parameter order is month, down, up. The counters are stored as given, with no range
     * checks.
     */
    public UltraTraffic(String month, long down, long up) {

        this.month = month;
        this.down = down;
        this.up = up;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UltraTraffic)) {
            return false;
        }
        UltraTraffic traffic = (UltraTraffic) obj;

        return kotlin.jvm.internal.Intrinsics.areEqual(this.month, traffic.month)
                && this.down == traffic.down
                && this.up == traffic.up;

    }

    @Override
    public final int hashCode() {
        int result = (this.month == null ? 0 : this.month.hashCode()) * 31;


        // Computed as (month hash * 31 + Long.hashCode(down)) * 31 + Long.hashCode(up). With month
        // null, down 1 and up 2, the result is 33.
        return Long.hashCode(this.up) + ((Long.hashCode(this.down) + result) * 31);
    }

    @Override
    public final String toString() {
        return "UltraTraffic(month=" + this.month + ", down=" + this.down + ", up=" + this.up + ")";
    }
}
