/*
 * VPN event callback whose kind chooses the reaction. Kind 0 runs a Function0 on completion. Kind
 * 1 drives a MainViewModel: on start it switches to the WireGuard connector and publishes
 * CONNECTED, and on a status message it records a connect error, publishes DISCONNECTED and emits
 * the message. Kind 2 forwards start and completion to a WireguardController's listener.
 */
package app.connection2;

import com.fenlano.app.data.model.VpnProtocol;

import kotlin.jvm.functions.Function0;
import app.analytics2.VpnConnectionState;
import app.vpn.ui.VpnUtils;
import vpn.wireguard.WireguardController;

public final class ProtocolCallback extends VpnUtils {
    public final int kind;
    public final Object target;

    public ProtocolCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStart() {
        switch (this.kind) {
            case 1:
                {
                    MainViewModel viewModel = (MainViewModel) this.target;
                    // The connector is assigned before the state is set, so it is already in place
                    // when CONNECTED is published.
                    viewModel.activeConnector = viewModel.wireGuardConnector;
                    viewModel.connectionState.setValue(VpnConnectionState.CONNECTED);
                    return;
                }
            case 2:
                {
                    VpnUtils listener = ((WireguardController) this.target).listener;
                    if (listener != null) {
                        listener.onStart();
                    }
                    return;
                }
            default:
                // Kind 0 ignores start events.
                return;
        }
    }

    @Override
    public void onStatus(String message) {
        switch (this.kind) {
            case 1:
                {
                    MainViewModel viewModel = (MainViewModel) this.target;
                    viewModel.getConnectionAnalytics().onConnectError(VpnProtocol.WIREGUARD, message);
                    // onComplete publishes DISCONNECTED before the message goes out. tryEmit does
                    // not suspend, so the message can be dropped if the flow cannot take it right
                    // away.
                    onComplete();
                    viewModel.errorMessages.tryEmit(message);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                {
                    ((Function0) this.target).invoke();
                    return;
                }
            case 1:
                {
                    ((MainViewModel) this.target).connectionState.setValue(VpnConnectionState.DISCONNECTED);
                    return;
                }
            default:
                {
                    VpnUtils listener = ((WireguardController) this.target).listener;
                    // Completion is held back while the controller is busy and whenever it has no
                    // listener.
                    if (!((WireguardController) this.target).busy && listener != null) {
                        listener.onComplete();
                    }
                    return;
                }
        }
    }
}
