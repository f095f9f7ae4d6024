/*
 * A login outcome carrying a refusal code, a ConnectionStatus and an optional description. equals
 * compares error by reference and the two strings by value.
 */
package app.ultra;

public final class Refused implements LoginResult {
    public final String code;
    public final ConnectionStatus error;
    public final String description;
    public Refused(String code, ConnectionStatus error, String description) {
        this.code = code;
        this.error = error;
        this.description = description;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof Refused)) {
            return false;
        }
        final Refused refusedErrorWithCode = (Refused) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.code, refusedErrorWithCode.code)) {
            return false;
        }
        if (this.error != refusedErrorWithCode.error) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.description, refusedErrorWithCode.description)) {
            return false;
        }
        return true;
    }

    /**
     * Prints all three fields in the form Refused(code=…, error=…, description=…).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Refused(code=");
        sb.append(this.code);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Calls code.hashCode() directly, so code must be non-null; error and description may be null.
     */
    @Override
    public int hashCode() {
        final int hashCode = ((this.code.hashCode() * 31 + (this.error == null ? 0 : this.error.hashCode())) * 31);
        int descriptionHash;
        if (this.description == null) {
            descriptionHash = 0;
        }
        else {
            descriptionHash = this.description.hashCode();
        }
        return hashCode + descriptionHash;
    }

}
