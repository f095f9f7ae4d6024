/*
 * Immutable value of a code and an email, either of which may be null, with field-wise equality, a
 * matching hash and a readable form. EMPTY is one shared instance with both fields null.
 */
package app.ultra;

public final class JoinLink {
    public static final JoinLink EMPTY;
    public static volatile JoinLink cachedInstance;
    public final String email;
    public final String code;

    static {
        JoinLink emptyJoinLink = new JoinLink(null, null);
        EMPTY = emptyJoinLink;
    }

    /**
     * Takes code first and email second, the reverse of the field declarations.
     */
    public JoinLink(String code, String email) {
        this.code = code;
        this.email = email;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JoinLink)) {
            return false;
        }
        JoinLink joinLink = (JoinLink) obj;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.code, joinLink.code)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.email, joinLink.email)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The code hash times 31 plus the email hash, with null counting as 0. EMPTY therefore
        // hashes to 0.
        int hashCode = (this.code == null ? 0 : this.code.hashCode()) * 31;
        String str = this.email;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    public final String toString() {
        return "JoinLink(code=" + this.code + ", email=" + this.email + ")";
    }
}
