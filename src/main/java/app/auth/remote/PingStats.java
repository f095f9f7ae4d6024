package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;

/**
 * Live traffic of the tunnel: the recent received (in) and sent (out) samples, for the current
 * rates and the chart, and the byte totals since the tunnel came up.
 */
public final class PingStats {
    public final SampleHistory inSamples;
    public final SampleHistory outSamples;
    public final long inBytes;
    public final long outBytes;

    public PingStats(SampleHistory inSamples, SampleHistory outSamples, long inBytes, long outBytes) {
        this.inSamples = inSamples;
        this.outSamples = outSamples;
        this.inBytes = inBytes;
        this.outBytes = outBytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PingStats)) {
            return false;
        }
        PingStats other = (PingStats) o;
        return Intrinsics.areEqual(this.inSamples, other.inSamples) && Intrinsics.areEqual(this.outSamples, other.outSamples) && this.inBytes == other.inBytes && this.outBytes == other.outBytes;
    }

    @Override
    public final int hashCode() {
        return ((this.inSamples.hashCode() * 31 + this.outSamples.hashCode()) * 31 + Long.hashCode(this.inBytes)) * 31 + Long.hashCode(this.outBytes);
    }

    @Override
    public final String toString() {
        return "PingStats(inSamples=" + this.inSamples + ", outSamples=" + this.outSamples + ", inBytes=" + this.inBytes + ", outBytes=" + this.outBytes + ")";
    }
}
