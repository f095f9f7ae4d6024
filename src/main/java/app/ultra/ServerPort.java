package app.ultra;

/**
 * A forwarded port (or range, when portEnd is set) of an Ultra user, mapped to devicePort on the
 * device that uses crypto id cryptoId.
 */
public final class ServerPort {
    public final String id;
    public final int port;
    public final Integer portEnd;
    public final PortProtocol proto;
    public final int cryptoId;
    public final int devicePort;
    public final boolean blocked;

    public ServerPort(String id, int port, Integer portEnd, PortProtocol proto, int cryptoId, int devicePort, boolean blocked) {
        this.id = id;
        this.port = port;
        this.portEnd = portEnd;
        this.proto = proto;
        this.cryptoId = cryptoId;
        this.devicePort = devicePort;
        this.blocked = blocked;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ServerPort)) return false;
        ServerPort that = (ServerPort) other;
        return this.id.equals(that.id) && this.port == that.port
                && kotlin.jvm.internal.Intrinsics.areEqual(this.portEnd, that.portEnd)
                && this.proto == that.proto && this.cryptoId == that.cryptoId
                && this.devicePort == that.devicePort && this.blocked == that.blocked;
    }

    @Override
    public int hashCode() {
        int result = (this.id.hashCode() * 31 + Integer.hashCode(this.port)) * 31;
        result = (result + (this.portEnd == null ? 0 : this.portEnd.hashCode())) * 31;
        result = ((result + this.proto.hashCode()) * 31 + Integer.hashCode(this.cryptoId)) * 31;
        return (result + Integer.hashCode(this.devicePort)) * 31 + Boolean.hashCode(this.blocked);
    }

    @Override
    public String toString() {
        return "ServerPort(id=" + this.id + ", port=" + this.port + ", portEnd=" + this.portEnd + ", proto=" + this.proto
                + ", cryptoId=" + this.cryptoId + ", devicePort=" + this.devicePort + ", blocked=" + this.blocked + ")";
    }
}
