package state;

/**
 * A state kept until a state of higher rank arrives.
 */
public class RankedState extends State {
    public RankedState(int rank) {
        super(rank);
    }
}
