package i2;

import core.PqTunnelConfig;

import org.amnezia.awg.backend.GoBackend;

import vpn.wireguard.ExchangeKeys;
import vpn.wireguard.ExchangeRequest;
import vpn.wireguard.UnsupportedException;

/**
 * Asks a server's key service for a pq key pair through the tunnel manager. The servers this
 * build talks to offer no key service, so every request ends as unsupported and the tunnel comes
 * up without pq keys (KeyExchangeState records the outcome).
 */
public final class KeyExchangeClient implements ExchangeRequest {
    /** The mode the backend creates the client with (24). */
    public final int kind;
    public final GoBackend tunnelManager;

    public KeyExchangeClient(int kind, GoBackend tunnelManager) {
        this.kind = kind;
        this.tunnelManager = tunnelManager;
    }

    @Override
    public ExchangeKeys requestKeys(PqTunnelConfig config) throws Exception {
        throw new UnsupportedException("no key service for " + config.serverId);
    }
}
