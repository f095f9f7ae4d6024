/*
 * Holds fifteen view references, handed in already looked up and kept in final fields. getRoot
 * returns the layout's outer frame, as ViewBinding requires.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlano.app.ui.intro.stories.StoryBackgroundView;
import com.fenlano.app.ui.intro.stories.StoryProgressView;
import com.fenlano.app.ui.intro.stories.StorySceneView;

/**
 * Binding for the intro stories layout (activity_intro_stories). IntroStoriesActivity looks each
 * view up itself and builds this holder; the root frame is also the overlay the insets and the
 * background colour go to, and the exit button is the onboarding sheet's close control.
 */
public final class ActivityBinding implements ViewBinding {
    public final FrameLayout root;
    public final StoryBackgroundView background;
    public final TextView subtitle;
    public final ImageButton onboardingSheet;
    public final Button nextButton;
    public final Button skipButton;
    public final LinearLayout indicatorContainer;
    public final LinearLayout storyPanel;
    public final ImageView icon;
    public final StoryProgressView progressView;
    public final FrameLayout overlay;
    public final StorySceneView storyScene;
    public final TextView title;
    public final LinearLayout progressBar;
    /**
     * Typed as a plain View, so any kind of view fits here.
     */
    public final View touchView;

    /**
     * Performs no lookups or null checks. Several parameters share a type: three FrameLayout or
     * LinearLayout pairs, and two TextViews and two Buttons. Passing two of them in swapped order
     * still compiles but wires the wrong views, so callers must follow this order exactly.
     */
    public ActivityBinding(FrameLayout root, StoryBackgroundView background, TextView subtitle, ImageButton onboardingSheet, Button nextButton, Button skipButton, LinearLayout indicatorContainer, LinearLayout storyPanel, ImageView icon, StoryProgressView progressView, FrameLayout overlay, StorySceneView storyScene, TextView title, LinearLayout progressBar, View touchView) {
        this.root = root;
        this.background = background;
        this.subtitle = subtitle;
        this.onboardingSheet = onboardingSheet;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.indicatorContainer = indicatorContainer;
        this.storyPanel = storyPanel;
        this.icon = icon;
        this.progressView = progressView;
        this.overlay = overlay;
        this.storyScene = storyScene;
        this.title = title;
        this.progressBar = progressBar;
        this.touchView = touchView;
    }

    /**
     * Returns root, not overlay, although both are FrameLayouts.
     */
    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
