/*
 * A connect step: execute takes a request and Kotlin continuation; handleEvent takes a listener.
 */
package app.auth.remote;

public interface ConnectStep {
    Object execute(ConnectRequest connectRequest, kotlin.coroutines.Continuation continuation);

    void handleEvent(ConnectListener connectListener);
}
