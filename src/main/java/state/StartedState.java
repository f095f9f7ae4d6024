package state;

/**
 * Work has started; any new state replaces it.
 */
public final class StartedState extends State {
    public StartedState() {
        super(0);
    }
}
