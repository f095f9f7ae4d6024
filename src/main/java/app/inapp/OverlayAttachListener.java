/*
 * Detach cleanup for an overlay: when the view leaves its window, it cancels everything queued on
 * the handler and unregisters the back callback. It also frees InAppOverlay's slot if that slot
 * still points at this overlay. Attaching does nothing.
 */
package app.inapp;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import activity.BackPressCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class OverlayAttachListener implements View.OnAttachStateChangeListener {
    public final Ref.ObjectRef<BackPressCallback> $back;
    public final Handler $handler;
    public final FrameLayout $icBack;

    public OverlayAttachListener(Handler handler, Ref.ObjectRef<BackPressCallback> objectRef, FrameLayout frameLayout) {
        this.$handler = handler;
        this.$back = objectRef;
        this.$icBack = frameLayout;
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.$handler.removeCallbacksAndMessages(null);
        Ref.ObjectRef<BackPressCallback> objectRef = this.$back;
        BackPressCallback backPressCallback = objectRef.element;
        if (backPressCallback == null) {
            // Throws if the back reference was never filled, so it must be set before the view can
            // detach.
            Intrinsics.throwUninitializedPropertyAccessException("back");
            backPressCallback = null;
        }
        backPressCallback.remove();
        // The identity check leaves a newer overlay's slot alone when an older overlay detaches
        // late.
        if (InAppOverlay.currentOverlay == this.$icBack) {
            InAppOverlay.currentOverlay = null;
        }
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }
}
