/*
 * Empty marker interface with no members; it only tags implementing types.
 */
package app.billing.offers;

public interface MenuItemMarker {
}
