package wireguard;

/**
 * The kept pq keys as Gson reads them back from the "pq_kept_keys" preference (the JSON
 * vpn.wireguard.CachedKey.serialize writes): the peer, the key pair, and the two times in
 * milliseconds (pqKey when the pair was made, savedAt when a handshake last refreshed it).
 */
public final class CachedKeyData {
    public String peerKey;
    public String endpoint;
    public String allowedIps;
    public String presharedKey;
    public String publicKey;
    public String privateKey;
    public long pqKey;
    public long savedAt;
}
