// Stands in for the WireGuard-style tunnel library (org.amnezia.awg), which is not served here:
// only the members the app calls.
package org.amnezia.awg.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Traffic counters of a tunnel, one entry per peer. */
public final class Statistics {
    public final Map<String, PeerStats> peers = new LinkedHashMap<>();

    /** The bytes a peer received and sent. */
    public static final class PeerStats {
        public final long rxBytes;
        public final long txBytes;

        PeerStats(long rxBytes, long txBytes) {
            this.rxBytes = rxBytes;
            this.txBytes = txBytes;
        }
    }
}
