/*
 * Empty marker interface with no methods.
 */
package app.auth.remote;

public interface DedicatedSource {
}
