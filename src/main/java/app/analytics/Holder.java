/*
 * Holds two strings in volatile fields, so writes are visible across threads.
 */
package app.analytics;

public final class Holder {
    public volatile String first;
    public volatile String second;
}
