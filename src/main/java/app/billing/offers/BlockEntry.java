package app.billing.offers;

/**
 * A block entry emitted by the prompt-row flow; its collectors only react to its arrival and
 * never read its contents.
 */
public final class BlockEntry {
}
