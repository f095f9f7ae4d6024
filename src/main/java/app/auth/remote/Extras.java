/*
 * Pairs a client map with a defaults map, compared field by field through Checks.equal and hashed
 * as client*31 + defaults.
 */
package app.auth.remote;

import runtime.Checks;

import java.util.Map;

public final class Extras {

    public final Map client;
    public final Map defaults;

    public Extras(Map map, Map map2) {
        this.client = map;
        this.defaults = map2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Extras)) {
            return false;
        }
        Extras extras = (Extras) obj;
        if (!Checks.equal(this.client, extras.client)) {
            return false;
        }
        if (!Checks.equal(this.defaults, extras.defaults)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Both maps are hashed directly, so hashing needs them non-null. By the Map contract the
        // hash depends on the entries, not on their order.
        int hash = this.client.hashCode() * 31;
        return this.defaults.hashCode() + hash;
    }

    public final String toString() {
        return "Extras(client=" + this.client + ", defaults=" + this.defaults + ")";
    }
}
