/*
 * Marker interface with no members, implemented by session states such as Ended and Showing.
 */
package app.login;

public interface SessionState {
}
