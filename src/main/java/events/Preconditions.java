package events;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import app.login.DismissOnDestroyObserver;
import app.login.UiActionLambda;

import checkout.CheckoutSession;

import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Wiring of a screen to the 2FA code exchange of a CheckoutSession.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Shows the session's prompts (the code dialog, the result dialog) on activity while owner is
     * alive; the dialog shown last is kept in one holder and dismissed when owner is destroyed.
     */
    public static void observeEvents(AppCompatActivity activity, LifecycleOwner owner, CheckoutSession session) {
        ObjectRef holder = new ObjectRef();
        owner.getLifecycle().addObserver(new DismissOnDestroyObserver(holder, 2));
        UiActionLambda action = new UiActionLambda(holder, activity, session, 6);
        session.lifecycle.observe(owner, action::invoke);
    }
}
