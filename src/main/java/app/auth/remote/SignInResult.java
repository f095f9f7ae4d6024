/*
 * Common type of every result SignInMapper.toSignInResult can return.
 */
package app.auth.remote;

public interface SignInResult {
}
