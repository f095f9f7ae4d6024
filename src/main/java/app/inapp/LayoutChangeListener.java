/*
 * One-shot layout listener: on the first layout change of the view it is attached to, it
 * unregisters itself. It then hands the image frame, target view, context and shared animator
 * reference to LayoutHelper.attachOverlay.
 */
package app.inapp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Ref;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Context $context;
    public final FrameLayout $image;
    public final Ref.ObjectRef<ValueAnimator> $state;
    public final View $view;

    public LayoutChangeListener(FrameLayout frameLayout, View view, Context context, Ref.ObjectRef<ValueAnimator> objectRef) {
        this.$image = frameLayout;
        this.$view = view;
        this.$context = context;
        this.$state = objectRef;
    }

    @Override
    public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Removed first, so the attach call runs only once even if more layouts follow.
        v.removeOnLayoutChangeListener(this);
        LayoutHelper.attachOverlay(this.$image, this.$view, this.$context, this.$state);
    }
}
