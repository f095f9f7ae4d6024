package settings;

import com.fenlano.app.data.model.VpnProtocol;

/** The switch table for VpnProtocol: OpenVPN maps to 1, WireGuard to 2. */
public final class VpnProtocolMappings {
    public static final int[] $SwitchMap$com$fenlano$app$data$model$VpnProtocol;

    static {
        int[] table = new int[VpnProtocol.values().length];
        table[VpnProtocol.OPENVPN.ordinal()] = 1;
        table[VpnProtocol.WIREGUARD.ordinal()] = 2;
        $SwitchMap$com$fenlano$app$data$model$VpnProtocol = table;
    }
}
