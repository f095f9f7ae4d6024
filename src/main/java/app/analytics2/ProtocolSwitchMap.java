/*
 * Table from VpnProtocol ordinal to switch case number: OPENVPN 1, WIREGUARD 2, any other constant
 * 0.
 */
package app.analytics2;

import com.fenlano.app.data.model.VpnProtocol;

public abstract class ProtocolSwitchMap {
    public static final int[] $SwitchMap$com$fenlano$app$data$model$VpnProtocol;

    static {
        int[] ordinals = new int[VpnProtocol.values().length];
        // Each entry is guarded so that a constant missing from the runtime enum leaves its slot
        // at 0 instead of failing class initialization.
        try {
            ordinals[VpnProtocol.OPENVPN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[VpnProtocol.WIREGUARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$fenlano$app$data$model$VpnProtocol = ordinals;
    }
}
