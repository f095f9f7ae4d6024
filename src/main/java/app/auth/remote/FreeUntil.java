/*
 * Immutable value holding one LocalDate, with equality, hash and text all taken from that date
 * alone. Two instances are equal exactly when their dates are equal, and toString prints
 * "FreeUntil(last=" followed by the date's ISO text.
 */
package app.auth.remote;

import java.time.LocalDate;

public final class FreeUntil extends ConnectUtils {
    public final LocalDate lastDate;

    public FreeUntil(LocalDate lastDate) {
        this.lastDate = lastDate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FreeUntil)) {
            return false;
        }
        FreeUntil freeUntil = (FreeUntil) o;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.lastDate, freeUntil.lastDate);
    }

    @Override
    public final int hashCode() {
        return this.lastDate.hashCode();
    }

    @Override
    public final String toString() {
        LocalDate localDate = this.lastDate;
        return "FreeUntil(last=" + localDate + ")";
    }
}
