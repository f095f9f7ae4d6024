package app.billing.offers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Button action of the simple message dialogs. Kind 0 is the close button: the dialog dismisses
 * itself, so the action has nothing more to do.
 */
public final class MessageLevel implements Function0 {
    public final int kind;

    public MessageLevel(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
