/*
 * Pairs an optional own membership with an optional seat membership, and either field may be null.
 * hasAny and isSeatOnly classify the pair, and UltraManager holds the current pair in its
 * memberships state.
 */
package app.ultra;

public final class Memberships {
    public final Membership own;
    public final Membership seat;

    public Memberships(Membership own, Membership seat) {
        this.own = own;
        this.seat = seat;
    }

    /**
     * False only when both fields are null.
     */
    public final boolean hasAny() {
        if (this.own == null && this.seat == null) {

            return false;
        }
        return true;
    }

    /**
     * True only when a seat exists, that seat is limited and there is no own membership. An
     * unlimited seat on its own gives false.
     */
    public final boolean isSeatOnly() {
        Membership membership = this.seat;
        return membership != null && membership.limited && this.own == null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Memberships)) {
            return false;
        }
        Memberships memberships = (Memberships) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.own, memberships.own)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.seat, memberships.seat)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {

        // The own hash times 31 plus the seat hash, with null counting as 0, so a pair with both
        // fields null hashes to 0.
        int result = this.own == null ? 0 : this.own.hashCode();
        int partial = result * 31;

        result = this.seat == null ? 0 : this.seat.hashCode();

        return partial + result;
    }

    @Override
    public final String toString() {
        return "Memberships(own=" + this.own + ", seat=" + this.seat + ")";
    }

    /**
     * Whether there is an own membership or a seat; the same as hasAny.
     */
    public final boolean hasMembership() {
        return hasAny();
    }
}
