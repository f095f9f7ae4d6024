package vpn.wireguard;

import com.google.gson.JsonObject;

/**
 * A pq key pair kept for one peer: reused within 24 h of createdAt while the tunnel's handshakes
 * keep refreshing refreshedAt (see WireguardBackend.startTunnel and KeyExchangeState).
 */
public final class CachedKey {
    public final WireGuardPeer peer;
    public final ExchangeKeys keys;
    public final long createdAt;
    public volatile long refreshedAt;
    /** A kept key came from an exchange that worked, so handshakes may refresh it. */
    public volatile boolean established = true;

    public CachedKey(WireGuardPeer peer, ExchangeKeys keys, long createdAt, long refreshedAt) {
        this.peer = peer;
        this.keys = keys;
        this.createdAt = createdAt;
        this.refreshedAt = refreshedAt;
    }

    /** The JSON AppPreferences keeps under "pq_kept_keys" and reads back as CachedKeyData. */
    public String serialize() {
        JsonObject json = new JsonObject();
        json.addProperty("peerKey", peer.peerKey);
        json.addProperty("endpoint", peer.endpoint);
        json.addProperty("allowedIps", peer.allowedIps);
        json.addProperty("presharedKey", peer.presharedKey);
        json.addProperty("publicKey", keys.firstKey);
        json.addProperty("privateKey", keys.secondKey);
        json.addProperty("pqKey", createdAt);
        json.addProperty("savedAt", refreshedAt);
        return json.toString();
    }
}
