/*
 * Empty interface with no members, so implementing it adds no behaviour.
 */
package app.analytics2;

public interface Marker {
}
