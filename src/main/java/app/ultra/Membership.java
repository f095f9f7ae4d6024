/*
 * Immutable record of one membership: owner, limited and beta flags plus the MembershipData server
 * it belongs to, with field-wise equality, a matching hash and a readable form.
 */
package app.ultra;

public final class Membership {
    public final MembershipData server;
    public final boolean owner;

    public final boolean beta;
    public final boolean limited;

    /**
     * The parameter order is owner, limited, beta, server, which differs from the field
     * declarations.
     */
    public Membership(boolean owner, boolean limited, boolean beta, MembershipData server) {
        this.owner = owner;
        this.limited = limited;
        this.beta = beta;
        this.server = server;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Membership)) {
            return false;
        }
        Membership membership = (Membership) obj;
        // The three flags are compared before the null-safe server comparison, so mismatches on
        // the flags return early.
        if (this.owner != membership.owner) {
            return false;
        }
        if (this.limited != membership.limited) {
            return false;
        }

        if (this.beta != membership.beta) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.server, membership.server)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {

        boolean owner = this.owner;

        // The flags are folded in base 31 before the server hash is added. With all three flags
        // false, this gives 38078571 plus the server hash.
        int partial = (((Boolean.hashCode(owner) * 31 + Boolean.hashCode(this.limited)) * 31) + Boolean.hashCode(this.beta)) * 31;
        return this.server.hashCode() + partial;
    }

    @Override  
    public final String toString() {
        return "Membership(owner=" + this.owner + ", limited=" + this.limited + ", beta=" + this.beta + ", server=" + this.server + ")";
    }


}
