/*
 * Wraps the overlay's close step as a no-argument Kotlin function, so the countdown ring can call
 * it when its time runs out. invoke passes the six shared references unchanged to
 * InAppOverlay.dismissOverlay and marks the close as not coming from the user.
 */
package app.inapp;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import app.billing.offers.SignInResponseHandler;

public final class AutoDismissCallback implements Function0 {
    public final FrameLayout $icBack;
    public final Handler $handler;
    public final ViewGroup $root;
    public final Ref.BooleanRef $state;
    public final SignInResponseHandler $trialSession;
    public final Ref.ObjectRef<OnBackPressedCallback> $back;

    public AutoDismissCallback(Ref.BooleanRef booleanRef, Handler handler, Ref.ObjectRef<OnBackPressedCallback> objectRef, FrameLayout frameLayout, SignInResponseHandler signInResponseHandler, ViewGroup viewGroup) {
        this.$state = booleanRef;
        this.$handler = handler;
        this.$back = objectRef;
        this.$icBack = frameLayout;
        this.$trialSession = signInResponseHandler;
        this.$root = viewGroup;
    }

    @Override
    public final Object invoke() {
        // false tells onDismiss the overlay closed on its own; if the shared closed flag is
        // already set, the call does nothing.
        InAppOverlay.dismissOverlay(this.$state, this.$handler, this.$back, this.$icBack, this.$trialSession, this.$root, false);
        return Unit.INSTANCE;
    }
}
