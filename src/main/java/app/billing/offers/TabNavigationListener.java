/*
 * Destination listener that records in tabBarVisible whether the tab bar counts as shown for the
 * new destination. It shows the container row only in that case and only while a server is
 * selected, then posts a layout refresh.
 */
package app.billing.offers;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.fenlano.app.ui.main.GlassTabBar;
import com.fenlano.app.ui.main.MainActivity;

public final class TabNavigationListener implements NavController.OnDestinationChangedListener {
    public final GlassRowView $container;
    public final GlassTabBar $tabBar;
    public final MainActivity this$0;

    public TabNavigationListener(MainActivity mainActivity, GlassTabBar glassTabBar, GlassRowView glassRowView) {
        this.this$0 = mainActivity;
        this.$tabBar = glassTabBar;
        this.$container = glassRowView;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        int i = MainActivity.requestId;
        boolean z = false;
        // Visibility 0 is View.VISIBLE. The two excluded destination ids make tabBarVisible false
        // even while the bar itself is visible.
        if (this.$tabBar.getVisibility() == 0 && navDestination.getId() != 2131362174 && navDestination.getId() != 2131362368) {
            z = true;
        }
        this.this$0.tabBarVisible = z;
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.$container.setVisibility(z && this.this$0.getViewModel().selectedServerFlow.getValue() != null ? 0 : 8);
        // Posted so refreshLayout runs after this visibility change, not inside the navigation
        // callback.
        this.$container.post(new MainActivityRunnable(this.this$0, 2));
    }
}
