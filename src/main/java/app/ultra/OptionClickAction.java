package app.ultra;

/**
 * The outcome of checking a stored recovery origin against the own server: the origin to store
 * from now on (null clears it) and whether the own membership changed, which raises a recovery
 * event.
 */
public final class OptionClickAction {
    public final String recoveryFrom;
    public final boolean changed;

    public OptionClickAction(String recoveryFrom, boolean changed) {
        this.recoveryFrom = recoveryFrom;
        this.changed = changed;
    }
}
