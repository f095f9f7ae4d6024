/*
 * Callback bound to a MessageViewHolder, an InAppMessage and an int kind. Its b() reads the
 * holder's listener at call time, casts it to ServerListPresenterCallbacks and acts on the
 * message. Every branch returns d5.l_2.a.
 */
package app.ui.adapter;

import com.fenlano.app.data.model.InAppMessage;

import app.billing.offers.ServerListPresenterCallbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import serverlist.ServerListListener;

public final class InAppMessageAction implements Function0 {

    public final int kind;

    public final MessageViewHolder owner;

    public final InAppMessage message;

    public InAppMessageAction(MessageViewHolder owner, InAppMessage message, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.message = message;
    }

    // kind 0 hands the message to the listener, any other kind passes it to the host's view model
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The listener is read on each call rather than stored, so if the holder's
                // listener is null the action does nothing.
                ServerListListener listener = owner.listener;
                if (listener != null) {
                    ((ServerListPresenterCallbacks) listener).showMessage(this.message);
                }
                return Unit.INSTANCE;
            }
            default: {
                ServerListListener listener = owner.listener;
                if (listener != null) {
                    ServerListPresenterCallbacks callbacks = (ServerListPresenterCallbacks) listener;
                    InAppMessage message = this.message;
                    Intrinsics.checkNotNullParameter(message, "message");
                    // Dismissal goes through the view model of the callbacks' host, not through
                    // the listener itself.
                    callbacks.fragment.getViewModel().dismissMessage(message);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
