package state;

/**
 * A pending state is kept: no new state replaces it.
 */
public final class PendingState extends State {
    public PendingState() {
        super(0);
    }
}
