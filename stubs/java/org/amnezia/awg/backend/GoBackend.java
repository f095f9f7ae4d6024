// Stands in for the WireGuard-style tunnel library (org.amnezia.awg), which is not served here:
// only the members the app calls. A device stand-in: no packets move; a tunnel that is up counts
// traffic and answers a handshake time.
package org.amnezia.awg.backend;

import android.content.Context;
import org.amnezia.awg.config.Config;

/** Brings one tunnel at a time up and down. */
public final class GoBackend {
    /** Handshakes fall this long after the tunnel comes up and then repeat at HANDSHAKE_INTERVAL. */
    private static final long FIRST_HANDSHAKE_MS = 500;
    private static final long HANDSHAKE_INTERVAL_MS = 120_000;
    /** Bytes counted per second while up. */
    private static final long RX_PER_SECOND = 48_000;
    private static final long TX_PER_SECOND = 12_000;

    /** The tunnel that is up, or null. */
    public volatile Tunnel currentTunnel;
    /** The config the current tunnel came up with, or null. */
    public volatile Config config;

    private long upSince;

    public GoBackend(Context context) {
    }

    /**
     * Moves the tunnel to the state asked for (TOGGLE flips it), tells the tunnel, and returns the
     * state it ends in. Up needs a config; only one tunnel is up, so another one comes down first.
     */
    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        Tunnel.State current = currentTunnel == tunnel ? Tunnel.State.UP : Tunnel.State.DOWN;
        if (state == Tunnel.State.TOGGLE) {
            state = current == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == Tunnel.State.UP) {
            if (config == null) {
                throw new NullPointerException("Bringing a tunnel up needs a config");
            }
            if (currentTunnel != null && currentTunnel != tunnel) {
                Tunnel previous = currentTunnel;
                currentTunnel = null;
                this.config = null;
                previous.onStateChange(Tunnel.State.DOWN);
            }
            if (currentTunnel != tunnel || this.config != config) {
                currentTunnel = tunnel;
                this.config = config;
                upSince = System.currentTimeMillis();
            }
        } else if (currentTunnel == tunnel) {
            currentTunnel = null;
            this.config = null;
        }
        tunnel.onStateChange(state);
        return state;
    }

    /** The tunnel's counters: traffic counted since it came up, none when it is down. */
    public synchronized Statistics getStatistics(Tunnel tunnel) {
        Statistics statistics = new Statistics();
        if (currentTunnel == tunnel) {
            long seconds = (System.currentTimeMillis() - upSince) / 1000;
            statistics.peers.put(tunnel.getName(), new Statistics.PeerStats(seconds * RX_PER_SECOND, seconds * TX_PER_SECOND));
        }
        return statistics;
    }

    /** The last handshake in epoch seconds; 0 while down or before the first handshake. */
    public synchronized long lastHandshake(Tunnel tunnel) {
        if (currentTunnel != tunnel) {
            return 0;
        }
        long now = System.currentTimeMillis();
        long first = upSince + FIRST_HANDSHAKE_MS;
        if (now < first) {
            return 0;
        }
        long latest = first + (now - first) / HANDSHAKE_INTERVAL_MS * HANDSHAKE_INTERVAL_MS;
        return latest / 1000;
    }

    /** The system VPN service the tunnel runs in; the app stops it by class. */
    public static class VpnService extends android.net.VpnService {
    }
}
