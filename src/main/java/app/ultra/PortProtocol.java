package app.ultra;

import java.util.Arrays;
import java.util.List;

/**
 * Protocol of a forwarded port, as the "proto" field names it.
 */
public enum PortProtocol {
    TCP("tcp"),
    UDP("udp"),
    BOTH("both");

    public static final List<PortProtocol> entries = Arrays.asList(values());

    public final String value;

    PortProtocol(String value) {
        this.value = value;
    }

    /**
     * The "proto" value sent for this protocol.
     */
    public String getId() {
        return value;
    }
}
