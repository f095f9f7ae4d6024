/*
 * Passes each accepted value to the stored callback, and the integer variant decides its type:
 * variant 0 casts the callback to ResponseMapper and calls g, and any other variant casts it to
 * ActionDispatcher.
 */
package app.billing.offers;

import app.auth.remote.ResponseMapper;
import app.tasks.ActionDispatcher;

import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    public final int variant;
    public final q5.l_2 callback;

    public ActionConsumer(q5.l_2 function1, int variant) {
        this.variant = variant;
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        int variant = this.variant;
        q5.l_2 function1 = this.callback;
        // The variant has to match the callback's real type, or the cast throws
        // ClassCastException.
        switch (variant) {
            case 0:
                ResponseMapper responseMapper = (ResponseMapper) function1;
                responseMapper.g(obj);
                throw null;
            default:
                ((ActionDispatcher) function1).g(obj);
                return;
        }
    }
}
