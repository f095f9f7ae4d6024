package state;

/**
 * A state of the holder's state flow. The rank decides which ranked state wins: a new state
 * replaces a ranked one only with a higher rank.
 */
public abstract class State {
    public final int rank;

    protected State(int rank) {
        this.rank = rank;
    }
}
