package M;

/**
 * The open-row slot shared by the swipe rows of one list (app.breach.ui.SwipeRevealLayout): n holds
 * the row that is open, or null, so opening one row closes the one before it.
 */
public final class f_2 {
    public Object n;
}
