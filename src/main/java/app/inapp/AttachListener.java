package app.inapp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Cleans up when the what's-new overlay leaves the window by any route, including paths that skip
 * WhatsNewDialog.dismiss: the back callback goes away, and the overlay stops being the current one.
 */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final Ref.ObjectRef backCallbackRef;
    public final LinearLayout root;

    public AttachListener(Ref.ObjectRef backCallbackRef, LinearLayout root) {
        this.backCallbackRef = backCallbackRef;
        this.root = root;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        Object callback = this.backCallbackRef.element;
        if (callback != null) {
            ((OnBackPressedCallback) callback).remove();
        }
        // Clears the current overlay only if it is still this one, so a newer overlay is kept.
        if (WhatsNewDialog.current == this.root) {
            WhatsNewDialog.current = null;
        }
    }
}
