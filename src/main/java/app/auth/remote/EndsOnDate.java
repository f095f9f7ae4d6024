/*
 * Wraps the last date of a period as a ConnectUtils case; two instances are equal exactly when
 * their dates are equal.
 */
package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;

public final class EndsOnDate extends ConnectUtils {

    public final LocalDate endDate;

    public EndsOnDate(LocalDate localDate) {
        this.endDate = localDate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EndsOnDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDate, ((EndsOnDate) obj).endDate)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Calls the date's hashCode directly, so a null date fails here even though equals handles
        // it.
        return this.endDate.hashCode();
    }

    public final String toString() {
        return "EndsOn(last=" + this.endDate + ")";
    }
}
