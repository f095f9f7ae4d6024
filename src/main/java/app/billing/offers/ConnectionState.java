/*
 * Immutable snapshot of a VPN connection: the chosen server, the connection status, traffic
 * statistics and when the connection started. Value equality lets consumers tell whether anything
 * changed between two snapshots.
 */
package app.billing.offers;

import app.auth.remote.PingStats;
import app.analytics2.VpnConnectionState;

import com.fenlano.app.data.model.response.ServerConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionState {
    public final VpnConnectionState connection;
    /**
     * ServerConnectionSheet.bind subtracts this from System.currentTimeMillis, so it is read as
     * epoch milliseconds.
     */
    public final Long connectedSince;
    public final ServerConfig server;
    public final PingStats traffic;

    /**
     * Only connection is checked for null; server, traffic and connectedSince may each be null.
     * The argument order differs from the field order.
     */
    public ConnectionState(ServerConfig serverConfig, VpnConnectionState connection, PingStats pingStats, Long l) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        this.server = serverConfig;
        this.connection = connection;
        this.traffic = pingStats;
        this.connectedSince = l;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectionState)) {
            return false;
        }
        ConnectionState connectionState = (ConnectionState) obj;
        // connection is compared with == because it is an enum constant; the nullable fields use
        // Intrinsics.areEqual, which counts two nulls as equal.
        return Intrinsics.areEqual(this.server, connectionState.server) && this.connection == connectionState.connection && Intrinsics.areEqual(this.traffic, connectionState.traffic) && Intrinsics.areEqual(this.connectedSince, connectionState.connectedSince);
    }

    public final int hashCode() {
        ServerConfig serverConfig = this.server;
        // Fields fold in as server, connection, traffic, then connectedSince, multiplying by 31
        // each step; nulls count 0, so with only connection set (hash h) the result is 961h.
        int hash = (this.connection.hashCode() + ((serverConfig == null ? 0 : serverConfig.hashCode()) * 31)) * 31;
        PingStats pingStats = this.traffic;
        int hash2 = (hash + (pingStats == null ? 0 : pingStats.hashCode())) * 31;
        Long l = this.connectedSince;
        return hash2 + (l != null ? l.hashCode() : 0);
    }

    public final String toString() {
        return "State(server=" + this.server + ", connection=" + this.connection + ", traffic=" + this.traffic + ", connectedSince=" + this.connectedSince + ")";
    }
}
