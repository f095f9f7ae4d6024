package app.anim;

import app.map.ServerMapView;

/**
 * Animator listener acting on its owner when an animation ends. Kind 4 is the map's camera move:
 * the finished animator is forgotten and the accessibility nodes follow the new camera.
 */
public final class AnimatorCallbacks extends android.animation.AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public AnimatorCallbacks(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(android.animation.Animator animation) {
        switch (this.kind) {
            default:
                ServerMapView view = (ServerMapView) this.owner;
                // A newer move may already have replaced it; only the ending one is cleared.
                if (view.moveAnimator == animation) {
                    view.moveAnimator = null;
                }
                view.gestureHandler.refresh();
                return;
        }
    }
}
