/*
 * Process-wide Hashtable: each call is synchronized, and null keys or values throw
 * NullPointerException.
 */
package app.analytics2;

import java.util.Hashtable;

public abstract class ValueCache {
    public static final Hashtable cache = new Hashtable<>();
}
