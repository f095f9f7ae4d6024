/*
 * Hides a view by sliding it up off its parent's top edge as content scrolls down, and brings it
 * back when the user scrolls up or returns to the top. onScrolled picks a direction from the
 * scroll delta, the scroll position and whether accessibility touch exploration is on. slide runs
 * the animation and records the hidden flag that the next onScrolled call reads.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class BottomBarHider {
    /**
     * Holds the last state requested through slide, not whether its animation has finished;
     * onScrolled checks it so repeated scroll events do not restart the same slide.
     */
    public boolean hidden;
    public final View view;

    public BottomBarHider(ImageView bottomBar) {
        Intrinsics.checkNotNullParameter(bottomBar, "back");
        this.view = bottomBar;
    }

    public final void onScrolled(int yDiff, int scrollY) {
        boolean slideUp;
        boolean slideDown;
        View view = this.view;
        // The bar only slides away while touch exploration is off.
        if (yDiff > 0 && scrollY > view.getBottom()) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            Object systemService = context.getSystemService("accessibility");
            if (!(systemService instanceof AccessibilityManager)) {
                systemService = null;
            }
            AccessibilityManager accessibilityManager = (AccessibilityManager) systemService;
            slideUp = accessibilityManager == null || !accessibilityManager.isTouchExplorationEnabled();
        } else {
            slideUp = false;
        }
        // Any upward scroll (yDiff<0) or reaching scrollY<=0 reveals the bar; while exploration is
        // on, every scroll event reveals it.
        if (yDiff >= 0 && scrollY > 0) {
            Context context2 = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            Object systemService2 = context2.getSystemService("accessibility");
            if (!(systemService2 instanceof AccessibilityManager)) {
                systemService2 = null;
            }
            AccessibilityManager accessibilityManager2 = (AccessibilityManager) systemService2;
            slideDown = accessibilityManager2 != null && accessibilityManager2.isTouchExplorationEnabled();
        } else {
            slideDown = true;
        }
        if (slideUp && !this.hidden) {
            slide(true);
        } else if (slideDown && this.hidden) {
            slide(false);
        }
    }

    public final void slide(boolean hidden) {
        this.hidden = hidden;
        View view = this.view;
        // Cancelling first lets a reversal start from the current offset instead of waiting for
        // the running animation to finish.
        view.animate().cancel();
        // Shifting up by getBottom moves the view's bottom edge to y=0, so it sits fully above its
        // parent.
        view.animate().translationY(hidden ? -(float) view.getBottom() : 0.0F).setDuration(200L).withEndAction(() -> { if (this.hidden) view.setEnabled(false); })
                .start();
        if (!hidden) {
            view.setEnabled(true);
        }
    }
}
