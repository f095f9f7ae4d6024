/*
 * An immutable snapshot of one server's owner settings. equals, hashCode and toString cover all
 * nine fields in declaration order, like a Kotlin data class, so two snapshots with the same
 * values compare equal and a new field must be added to all three. id is dereferenced directly in
 * equals and hashCode, so it must not be null. invitesLeft, ownerName and name go through
 * null-aware checks.
 */
package app.ultra;

/**
 * The owner's view of an Ultra server: seats, invites left (null when unknown), the p2p and threat
 * protection flags, names, and whether a settings change is applying or was refused.
 */
public final class UltraServer {
    public final String id;
    public final int seats;
    /**
     * Boxed so that null can stand for an unknown count, apart from a known zero.
     */
    public final Integer invitesLeft;
    public final boolean p2p;
    public final boolean threatProtection;
    public final String ownerName;
    public final String name;
    public final boolean applying;
    public final boolean refused;

    public UltraServer(String id, int seats, Integer invitesLeft, boolean p2p, boolean threatProtection, String ownerName, String name, boolean applying, boolean refused) {
        this.id = id;
        this.seats = seats;
        this.invitesLeft = invitesLeft;
        this.p2p = p2p;
        this.threatProtection = threatProtection;
        this.ownerName = ownerName;
        this.name = name;
        this.applying = applying;
        this.refused = refused;
    }

    /**
     * Fields are compared in declaration order. areEqual treats two nulls as equal, so an unknown
     * invitesLeft matches only another unknown one.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UltraServer)) return false;
        UltraServer that = (UltraServer) other;
        return this.id.equals(that.id) && this.seats == that.seats
                && kotlin.jvm.internal.Intrinsics.areEqual(this.invitesLeft, that.invitesLeft)
                && this.p2p == that.p2p && this.threatProtection == that.threatProtection
                && kotlin.jvm.internal.Intrinsics.areEqual(this.ownerName, that.ownerName)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.name, that.name)
                && this.applying == that.applying && this.refused == that.refused;
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash. A null counts
     * as 0, and Boolean.hashCode adds 1231 for true and 1237 for false. So a true p2p and a false
     * p2p give different results, even when every other field is equal.
     */
    @Override
    public int hashCode() {
        int result = (this.id.hashCode() * 31 + Integer.hashCode(this.seats)) * 31;
        result = (result + (this.invitesLeft == null ? 0 : this.invitesLeft.hashCode())) * 31;
        result = ((result + Boolean.hashCode(this.p2p)) * 31 + Boolean.hashCode(this.threatProtection)) * 31;
        result = (result + (this.ownerName == null ? 0 : this.ownerName.hashCode())) * 31;
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        return (result + Boolean.hashCode(this.applying)) * 31 + Boolean.hashCode(this.refused);
    }

    @Override
    public String toString() {
        return "UltraServer(id=" + this.id + ", seats=" + this.seats + ", invitesLeft=" + this.invitesLeft + ", p2p=" + this.p2p
                + ", threatProtection=" + this.threatProtection + ", ownerName=" + this.ownerName + ", name=" + this.name
                + ", applying=" + this.applying + ", refused=" + this.refused + ")";
    }
}
