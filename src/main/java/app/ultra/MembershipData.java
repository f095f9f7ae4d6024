package app.ultra;

import java.util.List;
import java.util.Map;

/**
 * The server of one Ultra membership as parseMembership builds it. endpoints maps each ProtocolType
 * to its ServerEndpoint and is empty while the server is not active; cryptoIds holds one
 * CryptoIdEntry per crypto id, ascending.
 */
public final class MembershipData {
    public final String id;
    public final String title;
    public final String country;
    public final String flag;
    public final String ip;
    public final Double lat;
    public final Double lon;
    public final ServerStatus status;
    public final String expires;
    public final String ownerName;
    public final String name;
    public final boolean ipChangePending;
    public final Map endpoints;
    public final List cryptoIds;
    public final String replaces;

    /**
     * The names UltraManager reads: the server's state (its status), the label shown for it (its
     * name), its entries (its crypto ids) and the key a recovery is matched by (its id: a server
     * comes back under another id).
     */
    public final ServerStatus state;
    public final String label;
    public final List entries;
    public final String recoveryKey;

    public MembershipData(String id, String title, String country, String flag, String ip, Double lat, Double lon, ServerStatus status, String expires, String ownerName, String name, boolean ipChangePending, Map endpoints, List cryptoIds, String replaces) {
        this.id = id;
        this.title = title;
        this.country = country;
        this.flag = flag;
        this.ip = ip;
        this.lat = lat;
        this.lon = lon;
        this.status = status;
        this.expires = expires;
        this.ownerName = ownerName;
        this.name = name;
        this.ipChangePending = ipChangePending;
        this.endpoints = endpoints;
        this.cryptoIds = cryptoIds;
        this.replaces = replaces;
        this.state = status;
        this.label = name;
        this.entries = cryptoIds;
        this.recoveryKey = id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MembershipData)) return false;
        MembershipData that = (MembershipData) other;
        return this.id.equals(that.id) && java.util.Objects.equals(this.title, that.title)
                && java.util.Objects.equals(this.country, that.country) && java.util.Objects.equals(this.flag, that.flag)
                && java.util.Objects.equals(this.ip, that.ip) && java.util.Objects.equals(this.lat, that.lat)
                && java.util.Objects.equals(this.lon, that.lon) && this.status == that.status
                && java.util.Objects.equals(this.expires, that.expires) && java.util.Objects.equals(this.ownerName, that.ownerName)
                && java.util.Objects.equals(this.name, that.name) && this.ipChangePending == that.ipChangePending
                && this.endpoints.equals(that.endpoints) && this.cryptoIds.equals(that.cryptoIds)
                && java.util.Objects.equals(this.replaces, that.replaces);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.id, this.title, this.country, this.flag, this.ip, this.lat, this.lon, this.status,
                this.expires, this.ownerName, this.name, this.ipChangePending, this.endpoints, this.cryptoIds, this.replaces);
    }

    @Override
    public String toString() {
        return "MembershipData(id=" + this.id + ", title=" + this.title + ", country=" + this.country + ", status=" + this.status
                + ", expires=" + this.expires + ", endpoints=" + this.endpoints.keySet() + ", cryptoIds=" + this.cryptoIds + ")";
    }
}
