/*
 * Click handler for an overlay's close control: it forwards its captured shared state to
 * InAppOverlay.dismissOverlay with the user-action flag set. The closed flag is shared with the
 * back handler and the countdown, so a tap after the overlay has begun closing changes nothing.
 */
package app.inapp;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import activity.BackPressCallback;

import kotlin.jvm.internal.Ref;

import app.billing.offers.SignInResponseHandler;

public final class DismissClickListener implements View.OnClickListener {
    public final FrameLayout $icBack;
    public final Handler $handler;
    public final ViewGroup $root;
    public final Ref.BooleanRef $state;
    public final SignInResponseHandler $trialSession;
    public final Ref.ObjectRef<BackPressCallback> $back;

    public DismissClickListener(Ref.BooleanRef booleanRef, Handler handler, Ref.ObjectRef<BackPressCallback> objectRef, FrameLayout frameLayout, SignInResponseHandler signInResponseHandler, ViewGroup viewGroup) {
        this.$state = booleanRef;
        this.$handler = handler;
        this.$back = objectRef;
        this.$icBack = frameLayout;
        this.$trialSession = signInResponseHandler;
        this.$root = viewGroup;
    }

    @Override
    public final void onClick(View view) {
        // true reports to onDismiss that a user closed the overlay.
        InAppOverlay.dismissOverlay(this.$state, this.$handler, this.$back, this.$icBack, this.$trialSession, this.$root, true);
    }
}
