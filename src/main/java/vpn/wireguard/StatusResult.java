/*
 * Exchange status carrying an ExchangeError, set by startTunnel when it connects without exchanged
 * keys.
 */
package vpn.wireguard;

public final class StatusResult implements ExchangeStatus {
    public final ExchangeError status;

    public StatusResult(ExchangeError status) {
        this.status = status;
    }
}
