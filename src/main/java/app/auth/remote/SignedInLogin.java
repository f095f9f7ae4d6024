/*
 * LoginResult for a successful login, holding the username and password.
 * SignInMapper.toLoginResult builds it only when the username is not blank and the password not
 * empty. Equality covers both fields, and hashCode calls each string's hashCode, so both must be
 * non-null.
 */
package app.auth.remote;

import kotlin.jvm.internal.Intrinsics;

public final class SignedInLogin implements LoginResult {

    public final String username;
    public final String password;

    public SignedInLogin(String str, String str2) {
        this.username = str;
        this.password = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignedInLogin)) {
            return false;
        }
        SignedInLogin signedInLogin = (SignedInLogin) obj;
        if (!Intrinsics.areEqual(this.username, signedInLogin.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, signedInLogin.password)) {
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
