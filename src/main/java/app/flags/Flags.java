/*
 * A single mutable switch, enabled, which starts false.
 */
package app.flags;

public final class Flags {
    public boolean enabled;
}
