/*
 * Pairs a breach report with the user it was made for, and is compared, hashed and printed on both
 * fields.
 */
package app.auth.remote;

import com.fenlano.app.data.model.BreachReport;
import kotlin.jvm.internal.Intrinsics;

public final class Success implements UserResult {
    public final BreachReport report;
    public final String user;

    public Success(BreachReport report, String user) {
        this.report = report;
        this.user = user;
    }

    /**
     * Returns the user supplied at construction, which may be null.
     */
    @Override
    public final String getUser() {
        return this.user;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Success)) {
            return false;
        }
        Success other = (Success) o;
        if (!Intrinsics.areEqual(this.report, other.report)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, other.user)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the report hash times 31 plus the user hash, with a null user adding 0; a
        // report hash of 2 and a user hash of 7 give 69. A null report throws here.
        int hash = this.report.hashCode();
        String str = this.user;
        int userHash = str == null ? 0 : str.hashCode();
        int result = hash * 31 + userHash;
        return result;
    }

    @Override
    public final String toString() {
        String result = "Success(report=" + this.report + ", user=" + this.user + ")";
        return result;
    }
}
