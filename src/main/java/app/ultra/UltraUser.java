/*
 * Immutable record of one user row: identity and contact text, flags for you, owner and connected,
 * two int counts, two long counters and a list of ports, with field-wise equality, a matching hash
 * and a readable form. equals, hashCode and toString all follow the constructor parameter order,
 * not the field declaration order.
 */
package app.ultra;


import java.util.ArrayList;

public final class UltraUser {
    /**
     * A raw ArrayList, so element types are not checked. Equality and hashing depend on its
     * elements and their order.
     */
    public final ArrayList ports;
    public final String id;
    public final String joined;
    public final String email;
    public final String name;
    public final boolean connected;
    /**
     * Stored as given, with no check against idsInUse.
     */
    public final int ids;
    public final long down;

    public final boolean owner;

    public final boolean you;

    public final int idsInUse;

    public final long up;

    /**
     * Takes twelve parameters in the order id, you, owner, name, email, joined, connected, ids,
     * idsInUse, down, up, ports. Swapping two of the ints, longs or booleans still compiles.
     */
    public UltraUser(String id, boolean you, boolean owner, String name, String email, String joined, boolean connected, int ids, int idsInUse, long down, long up, ArrayList ports) {

        this.id = id;
        this.you = you;
        this.owner = owner;
        this.name = name;
        this.email = email;
        this.joined = joined;
        this.connected = connected;
        this.ids = ids;
        this.idsInUse = idsInUse;
        this.down = down;
        this.up = up;
        this.ports = ports;
    }

    public final boolean equals(Object other) {
        boolean equal = true;
        // id and ports are compared with their own equals, so both must be non-null. name, email
        // and joined are compared null-safely, and the primitives are compared directly.
        if (this != other) {

            if ((other instanceof UltraUser)) {

                UltraUser ultraUser = (UltraUser) other;
                if (this.id.equals(ultraUser.id) && this.you == ultraUser.you

                        && this.owner == ultraUser.owner
                        && kotlin.jvm.internal.Intrinsics.areEqual(this.name, ultraUser.name)
                        && kotlin.jvm.internal.Intrinsics.areEqual(this.email, ultraUser.email) && kotlin.jvm.internal.Intrinsics.areEqual(this.joined, ultraUser.joined)
                        && this.connected == ultraUser.connected && this.ids == ultraUser.ids &&

                        this.idsInUse == ultraUser.idsInUse && this.down == ultraUser.down && this.up == ultraUser.up &&
                        this.ports.equals(ultraUser.ports)) {
                    return true;
                }


            }
            equal = false;
        }
        return equal;
    }

    public final int hashCode() {
        int result = this.id.hashCode();


        // A base-31 polynomial in constructor order. id and ports are dereferenced directly, while
        // name, email and joined count as 0 when null. Int overflow wraps, as Java defines, so
        // equal users still get equal hashes.
        int value = (((((result * 31 + Boolean.hashCode(this.you)) * 31) + Boolean.hashCode(this.owner)) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31;
        if (this.email == null) {
            result = 0;
        } else {
            result = this.email.hashCode();
        }
        result = (result + value) * 31;


        result = (((result + (this.joined == null ? 0 : this.joined.hashCode())) * 31) + Boolean.hashCode(this.connected)) * 31;
        int withIds = (result + Integer.hashCode(this.ids)) * 31;
        int withIdsInUse = (withIds + Integer.hashCode(this.idsInUse)) * 31;

        return (((Long.hashCode(this.down) + withIdsInUse) * 31) + Long.hashCode(this.up)) * 31 + this.ports.hashCode();
    }

    /**
     * Lists every field in constructor order inside UltraUser(...), including email and the whole
     * ports list.
     */
    public final String toString() {
        StringBuilder str = new StringBuilder("UltraUser(id=");
        str.append(this.id);
        str.append(", you=");
        str.append(this.you);
        str.append(", owner=");
        str.append(this.owner);
        str.append(", name=");
        str.append(this.name);
        str.append(", email=");
        str.append(this.email);
        str.append(", joined=");
        str.append(this.joined);
        str.append(", connected=");
        str.append(this.connected);
        str.append(", ids=");
        str.append(this.ids);
        str.append(", idsInUse=");
        str.append(this.idsInUse);
        str.append(", down=");
        str.append(this.down);
        str.append(", up=");
        str.append(this.up);
        str.append(", ports=");
        str.append(this.ports);
        str.append(")");
        return str.toString();


    }
}
