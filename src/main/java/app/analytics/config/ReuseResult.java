/*
 * Value wrapper holding a non-null SuccessResult; equality and hash code delegate to it, so two
 * wrappers are equal when their blob, timestamp and fetchId all match.
 */
package app.analytics.config;

public final class ReuseResult {
    public final SuccessResult success;

    public ReuseResult(SuccessResult successResult) {
        // Null is rejected up front with an exception naming the success parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(successResult, "success");
        this.success = successResult;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReuseResult)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.success, ((ReuseResult) obj).success)) {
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
