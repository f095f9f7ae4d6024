/*
 * Immutable value holding a count, a name and a TabIcon, all set once in the constructor.
 */
package app.billing.offers;

public final class PromptItem {
    public final TabIcon details;
    public final int count;
    public final String name;

    public PromptItem(int count, String name, TabIcon details) {
        this.count = count;
        this.name = name;
        this.details = details;
    }
}
