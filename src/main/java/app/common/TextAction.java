package app.common;

import kotlin.jvm.functions.Function0;

/**
 * An extra dialog button: its label and what it does. The kind argument of the constructor is the
 * button-spec kind (23) the callers pass; it does not change the behaviour.
 */
public final class TextAction {
    public final String label;
    public final Function0 action;

    public TextAction(int kind, String label, Function0 action) {
        this.label = label;
        this.action = action;
    }
}
