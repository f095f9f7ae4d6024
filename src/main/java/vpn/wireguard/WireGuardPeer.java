package vpn.wireguard;

import java.util.Objects;

/**
 * The peer a pq key belongs to: a kept key is reused only for an equal peer. Four strings that
 * tell the server, the interface and the client apart (host, interface name, client key, endpoint
 * host); stored with a kept key as peerKey, endpoint, allowedIps and presharedKey.
 */
public final class WireGuardPeer {
    public final String peerKey;
    public final String endpoint;
    public final String allowedIps;
    public final String presharedKey;

    public WireGuardPeer(String peerKey, String endpoint, String allowedIps, String presharedKey) {
        this.peerKey = peerKey;
        this.endpoint = endpoint;
        this.allowedIps = allowedIps;
        this.presharedKey = presharedKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WireGuardPeer)) {
            return false;
        }
        WireGuardPeer peer = (WireGuardPeer) other;
        return Objects.equals(peerKey, peer.peerKey) && Objects.equals(endpoint, peer.endpoint) && Objects.equals(allowedIps, peer.allowedIps) && Objects.equals(presharedKey, peer.presharedKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(peerKey, endpoint, allowedIps, presharedKey);
    }
}
