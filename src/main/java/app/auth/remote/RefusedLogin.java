/*
 * LoginResult carrying the AuthError behind a refused login. Equality compares the errors by
 * identity, which fits the shared constants SignInMapper hands out.
 */
package app.auth.remote;

public final class RefusedLogin implements LoginResult {

    public final AuthError refusal;

    public RefusedLogin(AuthError authError) {
        this.refusal = authError;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefusedLogin)) {
            return false;
        }
        return this.refusal == ((RefusedLogin) obj).refusal;
    }

    public final int hashCode() {
        return this.refusal.hashCode();
    }

    public final String toString() {
        return "Refused(refusal=" + this.refusal + ")";
    }
}
