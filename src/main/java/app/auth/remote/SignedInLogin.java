package app.auth.remote;

import runtime.Checks;
import strings.Interpolation;

/**
 * Successful login carrying the server-issued username and password.
 */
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
        if (!Checks.equal(this.username, signedInLogin.username)) {
            return false;
        }
        if (!Checks.equal(this.password, signedInLogin.password)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Throws NullPointerException if either field is null.
        int hash = this.username.hashCode() * 31;
        return this.password.hashCode() + hash;
    }

    public final String toString() {
        // The text includes the password in plain form.
        return Interpolation.concat("SignedIn(username=", this.username, ", password=", this.password, ")");
    }
}
