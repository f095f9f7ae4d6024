package app.clock;

/**
 * Source of the current time, which callers can replace with their own implementation.
 */
public interface Clock {
    long now();
}
