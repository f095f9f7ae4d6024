/*
 * Stateless login outcome for rejected credentials, shared through INSTANCE. Every instance equals
 * every other and hashes to the same constant.
 */
package app.ultra;

public final class WrongCredentials implements LoginResult {

    public static final WrongCredentials INSTANCE;
    static {
        INSTANCE = new WrongCredentials();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WrongCredentials)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "WrongCredentials";
    }

    @Override
    public int hashCode() {
        return -46653588;
    }

}
