/*
 * Shared single instance of a connect step whose execute returns null at once and whose
 * handleEvent ignores the listener.
 */
package app.auth.remote;

public final class NoOpFlowCollector implements ConnectStep {
    public static final NoOpFlowCollector INSTANCE = new NoOpFlowCollector();

    @Override
    public final Object execute(ConnectRequest request, kotlin.coroutines.Continuation continuation) {
        return null;
    }

    @Override
    public final void handleEvent(ConnectListener listener) {
    }
}
