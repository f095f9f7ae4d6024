/*
 * Common type for login outcomes; Refused and WrongCredentials implement it.
 */
package app.ultra;

public interface LoginResult {
}
