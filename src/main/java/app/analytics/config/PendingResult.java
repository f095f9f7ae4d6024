/*
 * Value wrapper holding a non-null kotlinx Deferred; equality, hash code and toString all delegate
 * to that Deferred, so two wrappers are equal exactly when they hold equal Deferred objects.
 */
package app.analytics.config;

import kotlinx.coroutines.Deferred;

public final class PendingResult {
    public final Deferred deferred;

    public PendingResult(Deferred deferred) {
        // A null deferred throws here, so hashCode can rely on the field being set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deferred, "deferred");
        this.deferred = deferred;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingResult)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.deferred, ((PendingResult) obj).deferred)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.deferred.hashCode();
    }

    public final String toString() {
        return "Pending(deferred=" + this.deferred + ")";
    }
}
