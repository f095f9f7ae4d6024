/*
 * SignInResult that toSignInResult returns on refusal. It holds the AuthError from toRefusal, or
 * OTHER when a success answer lacks a needed field; errors compare by identity.
 */
package app.auth.remote;

public final class RefusedResult implements SignInResult {

    public final AuthError refusal;

    public RefusedResult(AuthError authError) {
        this.refusal = authError;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefusedResult)) {
            return false;
        }
        return this.refusal == ((RefusedResult) obj).refusal;
    }

    public final int hashCode() {
        return this.refusal.hashCode();
    }

    public final String toString() {
        return "Refused(refusal=" + this.refusal + ")";
    }
}
