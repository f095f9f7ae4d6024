/*
 * Common type implemented by SignedInOutcome and RefusedOutcome.
 */
package app.auth.remote;

public interface SignInOutcome {
}
