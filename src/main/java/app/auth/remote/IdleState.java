/*
 * Stateless marker with one shared INSTANCE, so checks can compare by identity.
 */
package app.auth.remote;

public final class IdleState extends ConnectUtils {
    public static final IdleState INSTANCE = new IdleState();
}
