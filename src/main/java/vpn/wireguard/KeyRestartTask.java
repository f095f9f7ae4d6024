/*
 * Scheduled check on a kept key that acts only while the backend's current tunnel is still the one
 * it was created for. It reads the last handshake from the tunnel manager, multiplies it by 1000
 * and compares it with the deadline in milliseconds. A late handshake, including 0, clears the
 * cached key and restarts the tunnel so that startTunnel runs a fresh exchange. A timely one
 * refreshes the cached key's timestamp.
 */
package vpn.wireguard;

import account.AccountService;
import com.fenlano.app.data.model.response.ServerConfig;
import e6.AppLogger;

/**
 * Checks the handshake on a kept key: refreshes the key when a handshake came
 * in time, otherwise starts a new exchange.
 */
public final class KeyRestartTask implements Runnable {
    public final WireguardBackend backend;
    public final AccountService tunnel;
    public final long deadline;
    public final ConfigRequest data;
    public final ServerConfig config;

    public KeyRestartTask(WireguardBackend backend, AccountService tunnel, long deadline, ConfigRequest data, ServerConfig config) {
        this.backend = backend;
        this.tunnel = tunnel;
        this.deadline = deadline;
        this.data = data;
        this.config = config;
    }

    @Override
    public final void run() {
        long handshake;
        WireguardBackend backend = this.backend;
        AccountService accountService = this.tunnel;
        long deadline = this.deadline;
        ConfigRequest configRequest = this.data;
        ServerConfig serverConfig = this.config;
        // If the tunnel was replaced after scheduling, the task does nothing.
        if (backend.tunnel == accountService) {
            try {
                handshake = backend.tunnelManager.lastHandshake(accountService);
            } catch (Exception unused) {
                // Negative, so a failed query neither restarts nor refreshes.
                handshake = -2;
            }
            if (handshake >= 0) {
                // Allows 1 s of leeway: with a deadline of 100,000 ms, a handshake at 99 s or
                // later refreshes, and 98 s or earlier restarts.
                if (handshake * 1000 < deadline - 1000) {
                    AppLogger.logger.warn("pq: no handshake on the kept key; new exchange", new Object[0]);
                    KeyExchangeState.clearCachedKey();
                    try {
                        backend.startTunnel(configRequest, serverConfig);
                    } catch (Exception e) {
                        AppLogger.logger.error(e, "pq: restart failed", new Object[0]);
                    }
                } else {
                    KeyExchangeState.refreshCachedKey(handshake * 1000);
                }
            }
        }
    }
}
