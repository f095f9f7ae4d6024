/*
 * An empty interface with no methods, so implementing it adds no behaviour.
 */
package app.breach.ui;

public interface BreachListener {}
