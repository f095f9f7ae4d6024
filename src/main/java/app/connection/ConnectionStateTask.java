/*
 * A no-argument task with two behaviors, picked by its constructor. One prepares the VPN service
 * for the host activity of a set of rows and then refreshes those rows with two flags. The other
 * reconciles the connection states held in static fields of VpnStateHub against freshly observed
 * flags, so every run of it changes those states for all readers.
 */
package app.connection;

import android.net.VpnService;

import rows.RowViews;

import android.app.Activity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.analytics2.VpnConnectionState;
import app.analytics2.VpnStateHub;

public final class ConnectionStateTask implements Function0 {

    // 0: refresh the rows, 1: update the shared connection states
    public final int variant;

    /**
     * The RowViews to refresh in variant 0; in variant 1, the boxed Boolean that drives the
     * OpenVPN state.
     */
    public final Object target;

    /**
     * Passed to RowViews.update in variant 0; in variant 1, whether WireGuard is now connected.
     */
    public final boolean firstFlag;

    /**
     * In variant 1, picks CONNECTED over CONNECTING when the OpenVPN state is set.
     */
    public final boolean secondFlag;

    public ConnectionStateTask(RowViews rowViews, boolean firstFlag, boolean secondFlag) {
        this.variant = 0;
        this.target = rowViews;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                RowViews rowViews = (RowViews) this.target;
                // Preparation runs before the rows are redrawn.
                VpnService.prepare((Activity) rowViews.host);
                rowViews.update(this.firstFlag, this.secondFlag);
                return Unit.INSTANCE;
            default:
                VpnConnectionState connectionState = VpnStateHub.wireguardState;
                VpnConnectionState connected = VpnConnectionState.CONNECTED;
                boolean isConnected = this.firstFlag;
                // WireGuard moves only between CONNECTED and DISCONNECTED here: CONNECTED with the
                // flag false becomes DISCONNECTED, DISCONNECTED with the flag true becomes
                // CONNECTED, and any other state, such as CONNECTING, is left alone.
                if (connectionState == connected && !isConnected) {
                    VpnStateHub.wireguardState = VpnConnectionState.DISCONNECTED;
                }
                if (VpnStateHub.wireguardState == VpnConnectionState.DISCONNECTED && isConnected) {
                    VpnStateHub.wireguardState = connected;
                }
                if (!((Boolean) this.target).booleanValue() && VpnStateHub.openVpnState == connected) {
                    VpnStateHub.openVpnState = VpnConnectionState.DISCONNECTED;
                }
                // Only before the network check is done: with target true and secondFlag false the
                // OpenVPN state becomes CONNECTING, and with both true it becomes CONNECTED.
                if (((Boolean) this.target).booleanValue() && !VpnStateHub.networkCheckDone) {
                    VpnStateHub.openVpnState = this.secondFlag ? connected : VpnConnectionState.CONNECTING;
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds variant 1; the argument order differs from the row constructor, with the Boolean
     * target in the middle.
     */
    public ConnectionStateTask(boolean firstFlag, Boolean state, boolean secondFlag) {
        this.variant = 1;
        this.firstFlag = firstFlag;
        this.target = state;
        this.secondFlag = secondFlag;
    }
}
