package app.billing.offers;

/**
 * Immutable grouping of a count, a name and its details.
 */
public final class PromptItem {
    public final PromptDetails details;
    public final int count;
    public final String name;

    public PromptItem(int count, String name, PromptDetails details) {
        this.count = count;
        this.name = name;
        this.details = details;
    }
}
