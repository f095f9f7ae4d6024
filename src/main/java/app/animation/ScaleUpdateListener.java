package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animator update listener with jobs picked by kind; kind 2 applies the animated float to the
 * view's horizontal and vertical scale (the press-scale animation of StreamUtils.animateScale).
 */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View view;

    public ScaleUpdateListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 2:
            default: {
                float scale = (Float) animation.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
                return;
            }
        }
    }
}
