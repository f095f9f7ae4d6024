package app.analytics.config;

public final class ReuseResult {
    public final SuccessResult success;

    /**
     * Null is rejected so equals and hashCode can use the field directly.
     */
    public ReuseResult(SuccessResult successResult) {
        r5.i_2.e("success", successResult);
        this.success = successResult;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReuseResult)) {
            return false;
        }
        if (!r5.i_2.a(this.success, ((ReuseResult) obj).success)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.success.hashCode();
    }

    public final String toString() {
        return "Reuse(success=" + this.success + ")";
    }
}
