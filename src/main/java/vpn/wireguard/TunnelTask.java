/*
 * Action on a WireguardBackend chosen by mode. Mode 0 takes the current tunnel down and then stops
 * the VPN service through VpnLauncher, returning Unit. A failure while taking the tunnel down is
 * logged and does not prevent the service stop. Any other mode scans every network known to
 * ConnectivityManager and returns a Boolean.
 */
package vpn.wireguard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import P5.TunnelState;
import account.AccountService;
import d5.Unit;
import e6.AppLogger;
import q5.Action;
import app.analytics2.VpnLauncher;
import r5.Intrinsics;

public final class TunnelTask implements Action {
    public final int mode;
    public final WireguardBackend backend;

    public TunnelTask(WireguardBackend backend, int mode) {
        this.mode = mode;
        this.backend = backend;
    }

    @Override
    public final Object invoke() {
        if (this.mode != 0) {
            // True when a non-VPN network with internet capability exists, or when this can't be checked.
            ConnectivityManager connectivityManager = (ConnectivityManager) this.backend.context.getSystemService(ConnectivityManager.class);
            // A missing ConnectivityManager skips the scan and answers true.
            if (connectivityManager != null) {
                Network[] allNetworks = connectivityManager.getAllNetworks();
                for (Network network : allNetworks) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null && networkCapabilities.hasCapability(12) && !networkCapabilities.hasTransport(4)) {
                        return true;
                    }
                }
                // Also reached when getAllNetworks returns no networks.
                return false;
            }
            return true;
        }
        // Brings the tunnel down and stops the VPN service.
        WireguardBackend wireguardBackend = this.backend;
        try {
            AccountService accountService = wireguardBackend.tunnel;
            if (accountService != null) {
                // setTunnelState with DOWN stops the tunnel only if it is the manager's current
                // one.
                wireguardBackend.setTunnelState(accountService, TunnelState.DOWN, null);
            }
        } catch (Exception e) {
            AppLogger.logger.error(e, "T-226: stopping the dead Stealth tunnel failed", new Object[0]);
        }
        Context context = wireguardBackend.context;
        VpnLauncher vpnLauncher = VpnLauncher.instance;
        Intrinsics.checkNotNullParameter("context", context);
        VpnLauncher.stopService(context, false, null);
        return Unit.INSTANCE;
    }
}
