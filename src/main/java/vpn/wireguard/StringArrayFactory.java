package vpn.wireguard;

import java.util.function.IntFunction;

/**
 * Creates string arrays of the requested length.
 */
public final class StringArrayFactory implements IntFunction<String[]> {
    @Override
    public final String[] apply(int value) {
        // Used as the array generator when a stream collects into String[].
        return new String[value];
    }
}
