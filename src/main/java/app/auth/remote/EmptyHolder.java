/*
 * A stateless type whose one shared value is reached through instance.
 */
package app.auth.remote;

public final class EmptyHolder {

    public static final EmptyHolder instance = new EmptyHolder();
}
