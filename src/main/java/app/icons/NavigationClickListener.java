/*
 * One click listener class serves three controls of the intro stories screen, chosen by the action
 * code given at construction. Code 0 opens the primary destination, code 1 opens the secondary
 * one, and any other value finishes the activity.
 */
package app.icons;

import android.app.Activity;
import android.view.View;

import app.util.NavigationUtils;
import com.fenlano.app.ui.intro.stories.IntroStoriesActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final IntroStoriesActivity activity;
    public final int action;

    public NavigationClickListener(IntroStoriesActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // Any code other than 0 or 1, including negative ones, falls to finish().
        switch (this.action) {
            case 0:
                int i = IntroStoriesActivity.START_INDEX;
                NavigationUtils.openPrimary(activity);
                return;
            case 1:
                int i2 = IntroStoriesActivity.START_INDEX;
                NavigationUtils.openSecondary(activity);
                return;
            default:
                int i3 = IntroStoriesActivity.START_INDEX;
                activity.finish();
                return;
        }
    }
}
