package vpn.wireguard;

import core.PqTunnelConfig;

/**
 * Asks the server's key service for a pq key pair for one tunnel config; KeyExchangeState runs it
 * on its single thread and waits at most 6 s.
 */
public interface ExchangeRequest {
    /** The exchanged keys; throws UnsupportedException when the server offers no exchange. */
    ExchangeKeys requestKeys(PqTunnelConfig config) throws Exception;
}
