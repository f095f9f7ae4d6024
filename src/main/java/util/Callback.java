/*
 * Base of a callback that is run with no arguments and returns nothing; subclasses say what call does.
 */
package util;

public abstract class Callback {
    public abstract void call();
}
