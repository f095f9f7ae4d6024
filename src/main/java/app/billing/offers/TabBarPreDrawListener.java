package app.billing.offers;

import android.view.ViewTreeObserver;

import com.fenlano.app.ui.main.GlassTabBar;

/**
 * Pre-draw hook that forces another frame while the blurred bar is on screen.
 */
public final class TabBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final GlassTabBar tabBar;

    public TabBarPreDrawListener(GlassTabBar glassTabBar) {
        this.tabBar = glassTabBar;
    }

    @Override
    // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // keeps the bar redrawing while blur is on and it is visible
        if (this.tabBar.blurEnabled && this.tabBar.isShown()) {
            this.tabBar.invalidate();
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}
