/*
 * Empty marker interface; it declares no members to implement.
 */
package app.breach.ui;

public interface BreachMarker {
}
