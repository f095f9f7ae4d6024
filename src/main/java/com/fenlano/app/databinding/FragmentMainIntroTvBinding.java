/*
 * Holds the views of the TV intro layout as public final fields. inflate builds the view tree and
 * hands it to bind. bind checks all eight child views in a fixed order and only then calls the
 * constructor, so every field of a binding that bind returns is non-null. The constructor can also
 * be called directly, and in that case nothing is checked.
 */
package com.fenlano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenlano.app.R;
import com.fenlano.app.ui.intro.stories.StoryProgressView;
import com.fenlano.app.ui.intro.stories.StorySceneView;

/**
 * Binding for the TV intro layout (fragment_main_intro_tv): the story scene and its progress
 * segments, the story heading and body, the page counter read out to accessibility services, and
 * the back and next buttons the D-pad moves between, and the sign-in button above them.
 */
public final class FragmentMainIntroTvBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button backButton;
    public final LinearLayout counter;
    public final Button nextButton;
    public final Button signInButton;
    public final StoryProgressView progressView;
    public final StorySceneView sceneView;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Stores the views exactly as given, with no null checks.
     */
    public FragmentMainIntroTvBinding(ConstraintLayout root, Button backButton, LinearLayout counter, Button nextButton, Button signInButton, StoryProgressView progressView, StorySceneView sceneView, TextView subtitleText, TextView titleText) {
        this.root = root;
        this.backButton = backButton;
        this.counter = counter;
        this.nextButton = nextButton;
        this.signInButton = signInButton;
        this.progressView = progressView;
        this.sceneView = sceneView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static FragmentMainIntroTvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static FragmentMainIntroTvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root, which bind then
        // casts; passing true would make it return parent.
        View root = inflater.inflate(R.layout.fragment_main_intro_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each lookup so that the exception names the first view that is missing.
     */
    public static FragmentMainIntroTvBinding bind(View rootView) {
        // The eight lookups run in order and stop at the first null. If sceneView is missing, id
        // was set to R.id.sceneView just before its lookup, so the exception names sceneView, and
        // subtitleText and titleText are never searched.
        int id = R.id.backButton;
        // findViewById casts the result to the declared type. A view with this ID but a different
        // class therefore fails with ClassCastException, not with the NullPointerException below.
        Button backButton = rootView.findViewById(id);
        if (backButton != null) {
            id = R.id.counter;
            LinearLayout counter = rootView.findViewById(id);
            if (counter != null) {
                id = R.id.nextButton;
                Button nextButton = rootView.findViewById(id);
                if (nextButton != null) {
                    id = R.id.signInButton;
                    Button signInButton = rootView.findViewById(id);
                    if (signInButton != null) {
                        id = R.id.progressView;
                        StoryProgressView progressView = rootView.findViewById(id);
                        if (progressView != null) {
                            id = R.id.sceneView;
                            StorySceneView sceneView = rootView.findViewById(id);
                            if (sceneView != null) {
                                id = R.id.subtitleText;
                                TextView subtitleText = rootView.findViewById(id);
                                if (subtitleText != null) {
                                    id = R.id.titleText;
                                    TextView titleText = rootView.findViewById(id);
                                    if (titleText != null) {
                                        // The cast requires the root to be a ConstraintLayout; any
                                        // other root class throws ClassCastException even after
                                        // all eight views were found.
                                        return new FragmentMainIntroTvBinding((ConstraintLayout) rootView, backButton, counter, nextButton, signInButton, progressView, sceneView, subtitleText, titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. getResourceName turns id into its full
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
