package accessibility;

import android.view.accessibility.AccessibilityManager;

import com.fenlano.app.ui.intro.stories.IntroStoriesActivity;

/**
 * Reacts to touch exploration being switched on or off; kind 1 is the intro stories, whose story
 * timer stops while touch exploration is on.
 */
public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int kind;
    public final Object target;

    public TouchExplorationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        ((IntroStoriesActivity) target).syncProgressTimer();
    }
}
