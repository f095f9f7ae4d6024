/*
 * Action that queries a WireguardBackend about one tunnel, with the query chosen by mode. Modes 0
 * and 2 return the tunnel manager's last handshake as a Long, or 0 when the query throws. Mode 1
 * and any other mode return whether that tunnel is still the backend's current one.
 */
package vpn.wireguard;

import account.AccountService;
import q5.Action;

public final class TunnelQueryTask implements Action {
    public final int mode;
    public final WireguardBackend backend;
    public final AccountService tunnel;

    public TunnelQueryTask(WireguardBackend backend, AccountService tunnel, int mode) {
        this.mode = mode;
        this.backend = backend;
        this.tunnel = tunnel;
    }

    @Override
    public final Object invoke() {
        Long l;
        switch (this.mode) {
            case 0: {
                WireguardBackend backend = this.backend;
                AccountService tunnel = this.tunnel;
                // Throws NullPointerException for a null backend here, before the try, whose catch
                // would otherwise turn it into 0.
                backend.getClass();
                try {
                    l = Long.valueOf(backend.tunnelManager.lastHandshake(tunnel));
                } catch (Exception e) {
                    l = 0L;
                }
                return l;
            }
            case 1:
                // Compares by reference, so a tunnel object rebuilt by a later start counts as
                // different even for the same server.
                return Boolean.valueOf(this.backend.tunnel == this.tunnel);
            case 2: {
                WireguardBackend backend = this.backend;
                AccountService tunnel = this.tunnel;
                backend.getClass();
                try {
                    l = Long.valueOf(backend.tunnelManager.lastHandshake(tunnel));
                } catch (Exception e) {
                    l = 0L;
                }
                return l;
            }
            default:
                return Boolean.valueOf(this.backend.tunnel == this.tunnel);
        }
    }
}
