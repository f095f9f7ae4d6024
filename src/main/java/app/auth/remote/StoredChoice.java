/*
 * Pairs a hostname with a remembered flag, both final and set by the constructor.
 */
package app.auth.remote;

public final class StoredChoice extends ConnectUtils {
    public final String hostname;
    public final boolean remembered;

    public StoredChoice(String str, boolean z) {
        this.hostname = str;
        this.remembered = z;
    }
}
