/*
 * SignInResult for a no_account answer, carrying the restore ticket. SignInMapper.toSignInResult
 * builds it only when that ticket is present and not blank; otherwise it refuses with OTHER.
 */
package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;

public final class NoAccount implements SignInResult {

    public final String ticket;

    public NoAccount(String str) {
        this.ticket = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoAccount)) {
            return false;
        }
        NoAccount noAccount = (NoAccount) obj;
        if (!Intrinsics.areEqual(this.ticket, noAccount.ticket)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.ticket.hashCode();
    }

    public final String toString() {
        return "NoAccount(ticket=" + this.ticket + ")";
    }
}
