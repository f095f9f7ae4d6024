package app.billing.offers;

/**
 * Something a sheet's actions belong to; ActionRunner takes one for its mode-1 (no-op) action and
 * does not use it.
 */
public interface SheetOwner {
}
