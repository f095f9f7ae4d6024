package story;

import android.view.View;

import com.fenlano.app.ui.intro.stories.IntroStoriesActivity;

/**
 * Watches the layout of the intro stories' overlay (kind 0); a change of its bounds syncs the
 * story timer, which also redraws the scene and the progress bar at the new size.
 */
public final class IndicatorLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public IndicatorLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            ((IntroStoriesActivity) target).syncProgressTimer();
        }
    }
}
