/*
 * Immutable value for one invite as read by ApiParser.parseInvite. It holds a required id,
 * optional email, name and expires text, and whether the invite is blocked. equals and hashCode
 * compare all five fields, so two invites with the same id but different details are unequal.
 */
package app.ultra;

public final class Invite {
    public final String id;
    public final String email;
    public final String name;
    public final String expires;
    public final boolean blocked;

    /**
     * The argument order puts blocked before expires, the reverse of the field order.
     */
    public Invite(String id, String email, String name, boolean blocked, String expires) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.expires = expires;
        this.blocked = blocked;
    }

    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof Invite)) {
            return false;
        }
        final Invite invite = (Invite) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, invite.id)) return false;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.email, invite.email)) return false;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, invite.name)) return false;

        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.expires, invite.expires)) return false;

        return this.blocked == invite.blocked;
    }

    /**
     * Labels itself UltraInvite and prints every field, including email.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("UltraInvite(id=");
        sb.append(this.id);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", expires=");
        sb.append(this.expires);
        sb.append(", blocked=");
        sb.append(this.blocked);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Needs a non-null id, which parseInvite guarantees. 1231 and 1237 are the values
     * Boolean.hashCode gives for true and false.
     */
    public int hashCode() {
        int n_0 = ((this.id.hashCode() * 31) + (this.email == null ? 0 : this.email.hashCode())) * 31;
        int n_1;
        if (this.name == null) {
            n_1 = 0;
        } else {
            n_1 = this.name.hashCode();
        }
        final int n_2 = (((n_0 + n_1) * 31) + (this.expires == null ? 0 : this.expires.hashCode())) * 31;
        int n_3;
        if (this.blocked) {
            n_3 = 1231;
        } else {
            n_3 = 1237;
        }
        return n_2 + n_3;
    }
}
