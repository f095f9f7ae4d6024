/*
 * One throughput reading: elapsed seconds and the running byte total at that moment, compared by
 * value.
 */
package app.auth.remote;

public final class Sample {
    public final double seconds;
    public final long bytes;

    public Sample(double seconds, long bytes) {
        super();
        this.seconds = seconds;
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Sample)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode.
        if (Double.compare(this.seconds, ((Sample) other).seconds) != 0) {
            return false;
        }
        if (this.bytes != ((Sample) other).bytes) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.bytes) + Double.hashCode(this.seconds) * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Sample(seconds=");
        builder.append(this.seconds);
        builder.append(", bytes=");
        builder.append(this.bytes);
        builder.append(')');
        return builder.toString();
    }
}
