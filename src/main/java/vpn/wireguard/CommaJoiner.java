package vpn.wireguard;

import java.util.function.BinaryOperator;

/**
 * Joins two strings with a comma.
 */
public final class CommaJoiner implements BinaryOperator<String> {
    @Override
    public final String apply(String inner, String suffix) {
        // No trimming or escaping, so a comma inside either part stays ambiguous.
        return inner + "," + suffix;
    }
}
