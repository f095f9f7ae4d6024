package U3;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.fenlano.app.ui.main.GlassTabBar;

/**
 * Animator update callback; kind 1 slides a GlassTabBar selection indicator: the animated value
 * (0 to 1) moves indicatorRect from the rectangle it had when the selection changed to the current
 * target rectangle.
 */
public final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;
    public final RectF from;

    public IndicatorUpdateListener(int kind, Object target, RectF from) {
        this.kind = kind;
        this.target = target;
        this.from = from;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 1:
            default:
                GlassTabBar bar = (GlassTabBar) this.target;
                float fraction = (Float) animator.getAnimatedValue();
                RectF start = this.from;
                RectF end = bar.targetRect;
                bar.indicatorRect.set(
                        start.left + (end.left - start.left) * fraction,
                        start.top + (end.top - start.top) * fraction,
                        start.right + (end.right - start.right) * fraction,
                        start.bottom + (end.bottom - start.bottom) * fraction);
                bar.invalidate();
                return;
        }
    }
}
