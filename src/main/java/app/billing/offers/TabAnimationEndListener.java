/*
 * Animation end listener that may release a tab bar's pressed tab and then redraws the bar.
 */
package app.billing.offers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenlano.app.ui.main.GlassTabBar;

public final class TabAnimationEndListener extends AnimatorListenerAdapter {
    public final int $index;
    public final GlassTabBar this$0;

    public TabAnimationEndListener(GlassTabBar glassTabBar, int i) {
        this.this$0 = glassTabBar;
        this.$index = i;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        GlassTabBar glassTabBar = this.this$0;
        // Release the pressed state once the tab has scaled back to normal size
        if (glassTabBar.pressedIndex == this.$index && glassTabBar.pressScale == 1.0f) {
            glassTabBar.pressedIndex = -1;
        }
        // The bar redraws whether or not the pressed index was cleared.
        glassTabBar.invalidate();
    }
}
