package app.auth.remote;

/**
 * Marker type for the error of a breach call (for example RefusedState, a refusal with an optional
 * retry time), as carried by Failure.
 */
public interface BreachResult {
}
