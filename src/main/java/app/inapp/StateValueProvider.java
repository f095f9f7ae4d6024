package app.inapp;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Reads a state flow's current value when asked; kind 0 is the only kind (the success message of
 * a started trial reads the account's dedicated IPs through it).
 */
public final class StateValueProvider implements Function0 {
    public final StateFlow flow;
    public final int kind;

    public StateValueProvider(StateFlow flow, int kind) {
        this.flow = flow;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return flow.getValue();
    }
}
