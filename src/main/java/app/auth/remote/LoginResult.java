/*
 * Common type of the login outcomes SignInMapper.toLoginResult returns.
 */
package app.auth.remote;

public interface LoginResult {
}
