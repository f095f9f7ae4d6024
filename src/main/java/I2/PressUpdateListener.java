package I2;

import android.animation.ValueAnimator;

import com.fenlano.app.ui.main.GlassTabBar;

/**
 * Animator update callback; kind 4 feeds a GlassTabBar press animation: the animated value is the
 * scale of the pressed tab, which the next draw applies.
 */
public final class PressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public PressUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 4:
            default:
                GlassTabBar bar = (GlassTabBar) this.target;
                bar.pressScale = (Float) animator.getAnimatedValue();
                bar.invalidate();
                return;
        }
    }
}
