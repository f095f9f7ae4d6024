/*
 * Declares an empty interface; implementing it adds no methods or state.
 */
package app.billing.offers;

public interface LayoutMarker {}
