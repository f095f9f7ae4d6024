package vpn.wireguard;

import app.analytics2.Marker;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.WGStealthLevel;
import com.fenlano.app.data.model.response.CryptoIdModel;
import com.fenlano.app.data.model.response.ProtocolParams;

/**
 * What a WireGuard connection needs from the saved settings: the client id and address, the
 * stealth level and its server parameters, the filtering switches, and a preshared key once a pq
 * exchange has given one (null before).
 */
public final class ConfigRequest implements Marker {
    public final VpnProtocol protocol;
    public final WGStealthLevel stealthLevel;
    public final CryptoIdModel cryptoId;
    public final ProtocolParams settings;
    public final boolean blockThreats;
    public final boolean allowLocal;
    public final boolean blockAds;
    public String presharedKey;

    public ConfigRequest(VpnProtocol protocol, WGStealthLevel stealthLevel, CryptoIdModel cryptoId, ProtocolParams settings, boolean blockThreats, boolean allowLocal, boolean blockAds) {
        this.protocol = protocol;
        this.stealthLevel = stealthLevel;
        this.cryptoId = cryptoId;
        this.settings = settings;
        this.blockThreats = blockThreats;
        this.allowLocal = allowLocal;
        this.blockAds = blockAds;
    }
}
