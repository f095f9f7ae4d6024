/*
 * Sort key pairing an order value with an index; ties on order fall back to index.
 */
package app.flexlayout;

public final class FlexOrder implements Comparable {
    public int index;
    public int order;

    public final String toString() {
        return "Order{order=" + this.order + ", index=" + this.index + "}";
    }

    @Override
    public final int compareTo(Object obj) {
        FlexOrder other = (FlexOrder) obj;
        int thisOrder = this.order;
        int otherOrder = other.order;
        // Example: order 1 index 5 against order 1 index 2 returns 3, so index 2 sorts first.
        if (thisOrder != otherOrder) {
            return thisOrder - otherOrder;
        }
        return this.index - other.index;
    }
}
