package app.inapp;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;

import app.dispatch.TaskRunnable;

import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.billing.offers.SignInResponseHandler;

/**
 * Shared overlay state: currentOverlay is the overlay on screen now, or null.
 */
public abstract class InAppOverlay {
    public static final LinkedHashSet<FrameLayout> activeOverlays = new LinkedHashSet<>();
    public static FrameLayout currentOverlay;

    public static final void dismissOverlay(Ref.BooleanRef booleanRef, Handler handler, Ref.ObjectRef<OnBackPressedCallback> objectRef, final FrameLayout overlay, SignInResponseHandler onDismiss, final ViewGroup root, boolean fromUserAction) {
        // The shared flag makes dismissal idempotent across click, back and timeout paths.
        if (booleanRef.element) {
            return;
        }
        booleanRef.element = true;
        // Cancels pending runnables so the countdown cannot start after dismissal.
        handler.removeCallbacksAndMessages(null);
        OnBackPressedCallback backPressCallback = objectRef.element;
        if (backPressCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("back");
            backPressCallback = null;
        }
        backPressCallback.remove();
        // Fades out over 250 ms. The end action gets root and overlay, so detaching happens after
        // the fade.
        overlay.animate().alpha(0.0f).setDuration(250L).withEndAction(new TaskRunnable(18, root, overlay));
        currentOverlay = null;
        // Called last, exactly once per overlay, with whether a user triggered it.
        onDismiss.invoke(fromUserAction);
    }
}
