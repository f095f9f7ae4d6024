package app.messages;

/**
 * Shared message building of the size and index checks.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The prefix followed by the number, e.g. format(3, "at index ") gives "at index 3". */
    public static String format(int value, String prefix) {
        return prefix + value;
    }
}
