/*
 * Builds one space-separated name/version string from a set of LibraryVersion entries at
 * construction and keeps it alongside a MultiTypeHolder.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionJoiner {
    public final String versionsString;

    public final MultiTypeHolder info;

    public LibraryVersionJoiner(Set set, MultiTypeHolder info) {
        this.versionsString = joinVersions(set);
        this.info = info;
    }

    /**
     * Entries appear in the set's iteration order, so a/1 and b/2 give "a/1 b/2" with no trailing
     * space, and an empty set gives "". Each element must be a LibraryVersion, or the cast throws.
     */
    public static String joinVersions(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
