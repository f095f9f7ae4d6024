/*
 * Listens for OpenVPN status broadcasts and maps each status string to a VpnConnectionState. It
 * feeds that state to VpnStateHub and then updates the session analytics. Missing or unknown
 * statuses are ignored.
 */
package com.fenlano.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlano.app.data.model.VpnProtocol;

import app.map.ActionDispatcher;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import app.analytics2.ConnectionTracker;
import app.analytics2.VpnConnectionState;
import app.analytics2.VpnStateHub;

public final class OpenVpnStatusReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents with any other action are dropped, including those with a null action.
        if (!Intrinsics.areEqual(intent.getAction(), "de.blinkt.openvpn.VPN_STATUS")) {
            return;
        }

        String statusString = intent.getStringExtra("status");
        VpnConnectionState mappedState = null;

        if (statusString != null) {
            switch (statusString) {
                case "LEVEL_CONNECTED":
                    mappedState = VpnConnectionState.CONNECTED;
                    break;

                // Transitional levels all count as connecting, including waiting for user input
                // and having no network.
                case "LEVEL_CONNECTING_NO_SERVER_REPLY_YET":
                case "LEVEL_CONNECTING_SERVER_REPLIED":
                case "LEVEL_START":
                case "LEVEL_WAITING_FOR_USER_INPUT":
                case "LEVEL_NONETWORK":
                    mappedState = VpnConnectionState.CONNECTING;
                    break;

                case "LEVEL_NOTCONNECTED":
                case "LEVEL_AUTH_FAILED":
                case "LEVEL_VPNPAUSED":
                    mappedState = VpnConnectionState.DISCONNECTED;
                    break;
            }
        }

        // A null status, or any level not listed above, stops here before the hub is touched.
        if (mappedState == null) {
            return;
        }

        VpnStateHub hub = VpnStateHub.instance;
        hub.recomputeState(new ActionDispatcher(19, mappedState));

        // Branches go by enum position. Ordinal 0 may end a session, ordinal 2 starts one for
        // OPENVPN, ordinal 1 does nothing, and any other position throws
        // NoWhenBranchMatchedException.
        int ordinal = mappedState.ordinal();
        if (ordinal == 0) {
            // The hub's state is read after recomputeState has run. A session is ended only when
            // that state is not CONNECTED and a session start time is recorded.
            if (VpnStateHub.stateFlow.getValue() != VpnConnectionState.CONNECTED) {
                ConnectionTracker analytics = VpnStateHub.getAnalytics();
                if (analytics != null) {
                    synchronized (analytics) {
                        if (analytics.sessionStartTime != null) {
                            analytics.endSession("system");
                        }
                    }
                }
            }
        } else if (ordinal == 2) {
            ConnectionTracker analytics2 = VpnStateHub.getAnalytics();
            if (analytics2 != null) {
                analytics2.onConnectionStart(VpnProtocol.OPENVPN);
            }
        } else if (ordinal != 1) {
            throw new NoWhenBranchMatchedException();
        }
    }
}
