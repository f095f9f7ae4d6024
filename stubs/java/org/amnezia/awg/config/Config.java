// Stands in for the WireGuard-style tunnel library (org.amnezia.awg), which is not served here:
// only the members the app calls.
package org.amnezia.awg.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** A tunnel config read from wg-quick style text: one [Interface] and any number of [Peer]s. */
public final class Config {
    private Config() {
    }

    /**
     * Reads "[Section]" headers and "Key = Value" lines; '#' starts a comment. The [Interface]
     * needs a PrivateKey and every [Peer] a PublicKey (32-byte base64 keys); an Endpoint must be
     * host:port.
     */
    public static Config parse(InputStream stream) throws IOException, BadConfigException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        List<String> peers = new ArrayList<>();
        String section = null;
        int interfaces = 0;
        boolean interfaceKey = false;
        String peerKey = null;
        String line;
        while ((line = reader.readLine()) != null) {
            int comment = line.indexOf('#');
            if (comment >= 0) {
                line = line.substring(0, comment);
            }
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("[")) {
                if (!line.endsWith("]")) {
                    throw new BadConfigException("Bad section header: " + line);
                }
                peerKey = closePeer(section, peerKey, peers);
                section = line.substring(1, line.length() - 1).trim().toLowerCase();
                if (section.equals("interface")) {
                    interfaces++;
                } else if (!section.equals("peer")) {
                    throw new BadConfigException("Unknown section: " + line);
                }
                continue;
            }
            if (section == null) {
                throw new BadConfigException("Line outside a section: " + line);
            }
            int eq = line.indexOf('=');
            if (eq <= 0) {
                throw new BadConfigException("Not a key = value line: " + line);
            }
            String key = line.substring(0, eq).trim().toLowerCase();
            String value = line.substring(eq + 1).trim();
            // Only PrivateKey, PublicKey and Endpoint are checked in this stub, and any other key
            // passes unread, while the library parses and validates each attribute, such as
            // Address, DNS and AllowedIPs.
            if (section.equals("interface") && key.equals("privatekey")) {
                checkKey(value);
                interfaceKey = true;
            } else if (section.equals("peer") && key.equals("publickey")) {
                checkKey(value);
                peerKey = value;
            } else if (section.equals("peer") && key.equals("endpoint")) {
                checkEndpoint(value);
            }
        }
        closePeer(section, peerKey, peers);
        if (interfaces != 1) {
            throw new BadConfigException("Expected one [Interface], found " + interfaces);
        }
        if (!interfaceKey) {
            throw new BadConfigException("[Interface] has no PrivateKey");
        }
        // Nothing that was read is kept, so the returned Config holds no interface or peer values,
        // unlike the library's Config, which carries the parsed Interface and its Peers.
        return new Config();
    }

    private static String closePeer(String section, String peerKey, List<String> peers) throws BadConfigException {
        if ("peer".equals(section)) {
            if (peerKey == null) {
                throw new BadConfigException("[Peer] has no PublicKey");
            }
            peers.add(peerKey);
        }
        return null;
    }

    private static void checkKey(String value) throws BadConfigException {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            throw new BadConfigException("Key is not base64: " + value);
        }
        if (bytes.length != 32) {
            throw new BadConfigException("Key is not 32 bytes: " + value);
        }
    }

    private static void checkEndpoint(String value) throws BadConfigException {
        int colon = value.lastIndexOf(':');
        if (colon <= 0) {
            throw new BadConfigException("Endpoint has no port: " + value);
        }
        try {
            int port = Integer.parseInt(value.substring(colon + 1));
            if (port < 1 || port > 65535) {
                throw new BadConfigException("Endpoint port out of range: " + value);
            }
        } catch (NumberFormatException e) {
            throw new BadConfigException("Endpoint port is not a number: " + value);
        }
    }
}
