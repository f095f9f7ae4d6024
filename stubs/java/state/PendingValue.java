// Stands in for the analytics SDK: a client that keeps what it is given in memory and sends nothing.
// A value set while no identity store exists yet, kept until one does.
package state;

public final class PendingValue {
    public final Object value;

    public PendingValue(Object value) {
        this.value = value;
    }
}
