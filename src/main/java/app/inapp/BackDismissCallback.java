/*
 * Back-press handler that closes an in-app overlay by forwarding its captured state to
 * InAppOverlay.dismissOverlay as a user action. It holds the same closed flag, handler,
 * back-callback reference, overlay view, dismiss listener and root as the close button and the
 * countdown. Whichever route fires first does the work, and later calls return early.
 */
package app.inapp;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import activity.BackPressCallback;

import kotlin.jvm.internal.Ref;

import app.billing.offers.SignInResponseHandler;

public final class BackDismissCallback extends BackPressCallback {
    public final FrameLayout $icBack;
    public final Handler $handler;
    public final ViewGroup $root;
    public final Ref.BooleanRef $state;
    public final SignInResponseHandler $trialSession;
    public final Ref.ObjectRef<BackPressCallback> $back;

    public BackDismissCallback(Ref.BooleanRef booleanRef, Handler handler, Ref.ObjectRef<BackPressCallback> objectRef, FrameLayout frameLayout, SignInResponseHandler signInResponseHandler, ViewGroup viewGroup) {
        super(true);
        this.$state = booleanRef;
        this.$handler = handler;
        this.$back = objectRef;
        this.$icBack = frameLayout;
        this.$trialSession = signInResponseHandler;
        this.$root = viewGroup;
    }

    @Override
    public final void handleOnBackPressed() {
        InAppOverlay.dismissOverlay(this.$state, this.$handler, this.$back, this.$icBack, this.$trialSession, this.$root, true);
    }
}
