package protocol;

/**
 * The tunnel's wire type for a config builder protocol type (vpn.wireguard.ConfigBuilder.TYPE_PLAIN,
 * TYPE_OBFS, TYPE_OBFS2, numbered from 1): 0 is plain WireGuard, 1 and 2 the two obfuscated
 * kinds, whose interfaces are "awg0" and "awg1".
 */
public final class ProtocolMapper {
    private ProtocolMapper() {
    }

    public static int toWireType(int protocolType) {
        return protocolType - 1;
    }

    /**
     * The wire types of the first {@code count} protocol types (1 to count), in order: values(3)
     * gives plain, obfuscated and second obfuscated.
     */
    public static int[] values(int count) {
        int[] wireTypes = new int[count];
        for (int i = 0; i < count; i++) {
            wireTypes[i] = toWireType(i + 1);
        }
        return wireTypes;
    }
}
