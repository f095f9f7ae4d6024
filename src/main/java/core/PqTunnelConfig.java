package core;

import vpn.wireguard.WireGuardPeer;

/**
 * A WireGuard config that can take pq keys (VpnUtils.buildWireGuardConfig): the built config
 * text, the client address, the server's public key, the peer a kept key belongs to, and the
 * server id ("endpoint/interface") failed exchanges are remembered under.
 */
public final class PqTunnelConfig {
    public final String config;
    public final String clientIp;
    public final String serverKey;
    public final WireGuardPeer peer;
    public final String serverId;

    public PqTunnelConfig(String config, String clientIp, String serverKey, WireGuardPeer peer, String serverId) {
        this.config = config;
        this.clientIp = clientIp;
        this.serverKey = serverKey;
        this.peer = peer;
        this.serverId = serverId;
    }
}
