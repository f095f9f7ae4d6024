package listeners;

import android.animation.ValueAnimator;

import app.breach.ui.SwipeRevealLayout;

/**
 * Animator update listener; kind 5 moves a swipe row (SwipeRevealLayout) to the animated offset
 * while it settles open or closed.
 */
public final class AnimatorUpdateCallback implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 5:
            default:
                ((SwipeRevealLayout) this.target).setOffset(((Float) animation.getAnimatedValue()).floatValue());
                return;
        }
    }
}
