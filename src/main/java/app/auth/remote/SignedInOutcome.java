/*
 * SignInOutcome carrying a username and password after a completed sign-in, with equality over
 * both fields and hash username*31 + password. The strings are hashed directly, so hashing needs
 * both non-null, and toString uses the same SignedIn(...) form as SignedInLogin.
 */
package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;

public final class SignedInOutcome implements SignInOutcome {

    public final String username;
    public final String password;

    public SignedInOutcome(String str, String str2) {
        this.username = str;
        this.password = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignedInOutcome)) {
            return false;
        }
        SignedInOutcome signedInOutcome = (SignedInOutcome) obj;
        if (!Intrinsics.areEqual(this.username, signedInOutcome.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, signedInOutcome.password)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = this.username.hashCode() * 31;
        return this.password.hashCode() + hash;
    }

    public final String toString() {
        return "SignedIn(username=" + this.username + ", password=" + this.password + ")";
    }
}
