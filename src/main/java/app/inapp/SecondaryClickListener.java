package app.inapp;

/**
 * The action behind an in-app message's secondary button; handle runs it.
 */
public interface SecondaryClickListener {
    void handle();
}
