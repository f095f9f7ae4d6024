/*
 * PrivilegedAction returning the line.separator system property; Utf8Encoder's static initializer
 * runs it.
 */
package app.util.io;

import java.security.PrivilegedAction;

public final class LineSeparatorAction implements PrivilegedAction {
    @Override
    public final Object run() {
        return System.getProperty("line.separator");
    }
}
