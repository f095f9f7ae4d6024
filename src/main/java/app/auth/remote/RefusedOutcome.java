/*
 * SignInOutcome carrying the AuthError of a refusal. Equality compares the error by identity, and
 * toString prints Refused(refusal=...), the same form RefusedLogin and RefusedResult use.
 */
package app.auth.remote;

public final class RefusedOutcome implements SignInOutcome {

    public final AuthError refusal;

    public RefusedOutcome(AuthError authError) {
        this.refusal = authError;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefusedOutcome)) {
            return false;
        }
        return this.refusal == ((RefusedOutcome) obj).refusal;
    }

    public final int hashCode() {
        return this.refusal.hashCode();
    }

    public final String toString() {
        return "Refused(refusal=" + this.refusal + ")";
    }
}
