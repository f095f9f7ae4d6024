package app.openvpn;

import app.analytics2.Marker;
import app.analytics2.PortConfig;

/** What an OpenVPN connection needs from the saved settings (AppUtils.loadProtocolSettings). */
public final class OpenVpnData implements Marker {
    public String username;
    public String password;
    public PortConfig port;
    public boolean blockThreats;
}
