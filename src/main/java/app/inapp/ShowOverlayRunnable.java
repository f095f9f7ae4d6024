/*
 * Delayed second stage of showing an overlay. Unless the overlay is already closed, it starts the
 * confetti when the message asks for it and arms the countdown ring for five seconds, with
 * AutoDismissCallback as its finish action. The closed flag, handler, back reference, dismiss
 * listener and root pass through unchanged, so the automatic close shares state with the manual
 * ones.
 */
package app.inapp;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;

import com.fenlano.app.data.model.InAppMessage;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Ref;

import app.billing.offers.SignInResponseHandler;

import app.util.AppUtils;

public final class ShowOverlayRunnable implements Runnable {
    public final FrameLayout $card;
    public final Ref.ObjectRef<OnBackPressedCallback> $back;
    public final Handler $handler;
    public final AppCompatActivity $activity;
    public final InAppMessage $message;
    public final CountdownRingView $ring;
    public final ViewGroup $root;
    public final Ref.BooleanRef $state;
    public final SignInResponseHandler $trialSession;

    // the first layout argument is accepted but not kept
    public ShowOverlayRunnable(FrameLayout frameLayout, Ref.BooleanRef booleanRef, InAppMessage inAppMessage, AppCompatActivity hostActivity, FrameLayout frameLayout2, CountdownRingView countdownRingView, Handler handler, Ref.ObjectRef<OnBackPressedCallback> objectRef, SignInResponseHandler signInResponseHandler, ViewGroup viewGroup) {
        this.$state = booleanRef;
        this.$message = inAppMessage;
        this.$activity = hostActivity;
        this.$card = frameLayout2;
        this.$ring = countdownRingView;
        this.$handler = handler;
        this.$back = objectRef;
        this.$trialSession = signInResponseHandler;
        this.$root = viewGroup;
    }

    @Override
    public final void run() {
        // A close during the wait before this runs leaves the ring idle and skips the confetti.
        if (this.$state.element) {
            return;
        }
        if (this.$message.getConfetti()) {
            AppUtils.addOverlay(this.$activity, this.$card);
        }
        // Set before the redraw request, because the ring only advances while durationMs is above
        // zero.
        this.$ring.durationMs = 5000L;
        this.$ring.onFinished = new AutoDismissCallback(this.$state, this.$handler, this.$back, this.$card, this.$trialSession, this.$root);
        // Starts the frame loop; each onDraw then requests the next frame until 5000 ms have
        // elapsed.
        this.$ring.postInvalidateOnAnimation();
    }
}
