/*
 * Holds one interval as a value: two instances are equal, and hash alike, exactly when their
 * intervals match.
 */
package app.auth.remote;

public final class SlowDown {

    public final int interval;

    public SlowDown(int i) {
        this.interval = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SlowDown)) {
            return false;
        }
        if (this.interval != ((SlowDown) obj).interval) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Integer.hashCode(this.interval);
    }

    public final String toString() {
        return "SlowDown(interval=" + this.interval + ")";
    }
}
