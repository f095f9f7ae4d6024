/*
 * Holds a shared do-nothing StartupTask and a null check that throws NullPointerException carrying
 * the given message.
 */
package app.startup;

public abstract class Preconditions {

    public static final StartupTask EMPTY_RUNNABLE = new StartupTask(0);

    public static void checkNotNull(String message, Object reference) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
