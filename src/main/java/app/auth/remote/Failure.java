/*
 * Pairs a breach result that describes an error with the user it was made for, and is compared,
 * hashed and printed on both fields.
 */
package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;

public final class Failure implements UserResult {
    public final BreachResult error;
    public final String user;

    public Failure(BreachResult error, String user) {
        this.error = error;
        this.user = user;
    }

    @Override
    public final String getUser() {
        return this.user;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Failure)) {
            return false;
        }
        Failure other = (Failure) o;
        if (!Intrinsics.areEqual(this.error, other.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, other.user)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the error hash times 31 plus the user hash, with a null user counting as 0;
        // an error hash of 5 and no user gives 155. A null error throws here.
        int hash = this.error.hashCode();
        String str = this.user;
        int userHash = str == null ? 0 : str.hashCode();
        int result = hash * 31 + userHash;
        return result;
    }

    @Override
    public final String toString() {
        String result = "Failure(error=" + this.error + ", user=" + this.user + ")";
        return result;
    }
}
