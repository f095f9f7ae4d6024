package layout;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Ref;

/**
 * One-shot listener that waits for a finished layout and then stops the running animation and puts
 * the view back at rest: no translation and full width.
 */
public final class LayoutResetListener implements View.OnLayoutChangeListener {
    public final Ref.ObjectRef animator;
    public final View view;
    public final int kind;

    public LayoutResetListener(Ref.ObjectRef animator, View view, int kind) {
        this.animator = animator;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Removed first so the reset runs only once, even though layout changes repeat.
        v.removeOnLayoutChangeListener(this);
        ValueAnimator valueAnimator = (ValueAnimator) this.animator.element;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator.element = null;
        this.view.setTranslationX(0.0f);
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        // -1 is MATCH_PARENT, which restores full width after any animated width or offset.
        lp.width = -1;
        this.view.setLayoutParams(lp);
    }
}
