/*
 * Wraps one int index, fixed at construction, which Reading carries.
 */
package app.json;

public final class Tier {
    public final int index;

    public Tier(int index) {
        this.index = index;
    }
}
