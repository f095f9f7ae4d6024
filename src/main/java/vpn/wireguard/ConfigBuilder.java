package vpn.wireguard;

import com.fenlano.app.data.model.WGStealthLevel;
import com.fenlano.app.data.model.response.CryptoIdModel;
import com.fenlano.app.data.model.response.ProtocolParams;
import com.fenlano.app.data.model.response.ServerConfig;

/**
 * Writes the wg-quick text of a WireGuard connection: the client's [Interface] and the server's
 * [Peer], with the AmneziaWG junk and header fields of the stealth level in use.
 */
public final class ConfigBuilder {
    /** Plain WireGuard (BASIC). */
    public static final int TYPE_PLAIN = 1;
    /** AmneziaWG with the Obfs parameter set (HIGH). */
    public static final int TYPE_OBFS = 2;
    /** AmneziaWG with the Obfs2 parameter set (MAX). */
    public static final int TYPE_OBFS2 = 3;

    private ConfigBuilder() {
    }

    /**
     * The protocol type of a request: 1 for BASIC, 2 for HIGH, 3 for MAX; a level whose parameter
     * set the server did not send falls back to the next lower one.
     */
    public static int getProtocolType(ConfigRequest request) {
        ProtocolParams params = request.settings;
        WGStealthLevel level = request.stealthLevel;
        if (level == WGStealthLevel.MAX && params != null && params.getObfs2() != null) {
            return TYPE_OBFS2;
        }
        if (level != WGStealthLevel.BASIC && params != null && params.getObfs() != null) {
            return TYPE_OBFS;
        }
        return TYPE_PLAIN;
    }

    /**
     * A client address with a prefix length: a bare address gets /32 (or /128 for IPv6); blank
     * gives null.
     */
    public static String normalizeIp(String ip) {
        if (isBlank(ip)) {
            return null;
        }
        String trimmed = ip.trim();
        if (trimmed.contains("/")) {
            return trimmed;
        }
        return trimmed.contains(":") ? trimmed + "/128" : trimmed + "/32";
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The config text, or null without a client key, a client address or a server key. */
    public static String build(ConfigRequest request, ServerConfig server) {
        CryptoIdModel cryptoId = request.cryptoId;
        if (cryptoId == null || isBlank(cryptoId.privatekey) || isBlank(server.getWgPublicKey())) {
            return null;
        }
        int type = getProtocolType(request);
        String address = type == TYPE_OBFS2 ? normalizeIp(cryptoId.ip) : cryptoId.ip;
        if (isBlank(address)) {
            return null;
        }
        ProtocolParams params = request.settings;
        ProtocolParams.Obfs obfs = params != null ? params.getObfs() : null;
        ProtocolParams.Obfs2 obfs2 = params != null ? params.getObfs2() : null;
        String dns1 = null;
        String dns2 = null;
        int port = 0;
        String psk = request.presharedKey;
        StringBuilder junk = new StringBuilder();
        if (type == TYPE_OBFS2) {
            dns1 = obfs2.getDns1();
            dns2 = obfs2.getDns2();
            port = obfs2.getPort();
            if (psk == null) {
                psk = obfs2.getPsk();
            }
            line(junk, "Jc", String.valueOf(obfs2.getJc()));
            line(junk, "Jmin", String.valueOf(obfs2.getJmin()));
            line(junk, "Jmax", String.valueOf(obfs2.getJmax()));
            line(junk, "S1", String.valueOf(obfs2.getS1()));
            line(junk, "S2", String.valueOf(obfs2.getS2()));
            line(junk, "S3", String.valueOf(obfs2.getS3()));
            line(junk, "S4", String.valueOf(obfs2.getS4()));
            line(junk, "H1", obfs2.getH1());
            line(junk, "H2", obfs2.getH2());
            line(junk, "H3", obfs2.getH3());
            line(junk, "H4", obfs2.getH4());
            line(junk, "I1", obfs2.getI1());
            line(junk, "I2", obfs2.getI2());
            line(junk, "I3", obfs2.getI3());
            line(junk, "I4", obfs2.getI4());
            line(junk, "I5", obfs2.getI5());
        } else if (type == TYPE_OBFS) {
            dns1 = obfs.getDns1();
            dns2 = obfs.getDns2();
            port = obfs.getPort();
            if (psk == null) {
                psk = obfs.getPsk();
            }
            line(junk, "Jc", String.valueOf(obfs.getJc()));
            line(junk, "Jmin", String.valueOf(obfs.getJmin()));
            line(junk, "Jmax", String.valueOf(obfs.getJmax()));
            line(junk, "S1", String.valueOf(obfs.getS1()));
            line(junk, "S2", String.valueOf(obfs.getS2()));
            line(junk, "H1", String.valueOf(obfs.getH1()));
            line(junk, "H2", String.valueOf(obfs.getH2()));
            line(junk, "H3", String.valueOf(obfs.getH3()));
            line(junk, "H4", String.valueOf(obfs.getH4()));
            line(junk, "I1", obfs.getI1());
            line(junk, "I2", obfs.getI2());
            line(junk, "I3", obfs.getI3());
            line(junk, "I4", obfs.getI4());
            line(junk, "I5", obfs.getI5());
        } else if (params != null && params.getOptm() != null) {
            dns1 = params.getOptm().getDns1();
            dns2 = params.getOptm().getDns2();
            port = params.getOptm().getPort();
            if (psk == null) {
                psk = params.getOptm().getPsk();
            }
        }
        if (port <= 0) {
            port = server.getPort();
        }
        String host = !isBlank(server.getConnectIp()) ? server.getConnectIp() : server.getHostname();
        StringBuilder text = new StringBuilder();
        text.append("[Interface]\n");
        line(text, "PrivateKey", cryptoId.privatekey);
        line(text, "Address", address);
        if (!isBlank(dns1) || !isBlank(dns2)) {
            line(text, "DNS", isBlank(dns2) ? dns1 : isBlank(dns1) ? dns2 : dns1 + ", " + dns2);
        }
        text.append(junk);
        text.append("\n[Peer]\n");
        line(text, "PublicKey", server.getWgPublicKey());
        line(text, "PresharedKey", psk);
        // Local networks stay outside the tunnel when the user allows local connections.
        String allowedIps = "0.0.0.0/0, ::/0";
        if (request.allowLocal) {
            allowedIps = "0.0.0.0/5, 8.0.0.0/7, 11.0.0.0/8, 12.0.0.0/6, 16.0.0.0/4, 32.0.0.0/3, 64.0.0.0/2, 128.0.0.0/3, 160.0.0.0/5, 168.0.0.0/6, 172.0.0.0/12, 172.32.0.0/11, 172.64.0.0/10, 172.128.0.0/9, 173.0.0.0/8, 174.0.0.0/7, 176.0.0.0/4, 192.0.0.0/9, 192.128.0.0/11, 192.160.0.0/13, 192.169.0.0/16, 192.170.0.0/15, 192.172.0.0/14, 192.176.0.0/12, 192.192.0.0/10, 193.0.0.0/8, 194.0.0.0/7, 196.0.0.0/6, 200.0.0.0/5, 208.0.0.0/4, ::/0";
            // The DNS servers stay inside the tunnel even where they lie in a private range.
            for (String dns : new String[] {dns1, dns2}) {
                if (!isBlank(dns)) {
                    allowedIps += ", " + normalizeIp(dns);
                }
            }
        }
        line(text, "AllowedIPs", allowedIps);
        line(text, "Endpoint", host + ":" + port);
        line(text, "PersistentKeepalive", "25");
        return text.toString();
    }

    private static void line(StringBuilder text, String key, String value) {
        if (!isBlank(value)) {
            text.append(key).append(" = ").append(value).append('\n');
        }
    }
}
