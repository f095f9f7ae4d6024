/*
 * Sign-in result that carries only a ticket, with equality and hashing based on that ticket.
 */
package app.auth.remote;

public final class NeedsEmailResult implements SignInResult {
    public final String ticket;

    public NeedsEmailResult(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NeedsEmailResult)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.ticket, ((NeedsEmailResult) obj).ticket);
    }

    @Override
    public final int hashCode() {
        // A null ticket throws NullPointerException here, even though equals accepts it.
        return this.ticket.hashCode();
    }

    @Override
    public final String toString() {
        return "NeedsEmail(ticket=" + this.ticket + ")";
    }
}
