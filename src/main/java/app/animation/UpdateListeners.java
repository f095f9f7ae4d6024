package app.animation;

import android.animation.ValueAnimator;

import app.map.ServerMapView;

/**
 * Animator update listener copying the animated value into its owner. Kind 3 is the map's marker
 * fade: the value (0 to 1) becomes the markers' alpha and the map redraws.
 */
public final class UpdateListeners implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object owner;

    public UpdateListeners(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            default:
                ServerMapView view = (ServerMapView) this.owner;
                view.markerAlpha = ((Float) animation.getAnimatedValue()).floatValue();
                view.invalidate();
                return;
        }
    }
}
