/*
 * Destination listener that chooses which tab the GlassTabBar highlights and whether the bar is
 * shown. For most destinations, MainActivity.resolveTabId maps the destination and its arguments
 * to a tab id, where 0 hides the bar. For one destination id it resolves the nearest non-graph
 * back-stack entry below the top instead, falling back to a fixed tab id. It then applies
 * visibility and selection and posts a refresh through MainActivityRunnable.
 */
package app.billing.offers;

import android.os.Bundle;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import com.fenlano.app.ui.main.GlassTabBar;
import com.fenlano.app.ui.main.MainActivity;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;

public final class TabVisibilityListener implements NavController.OnDestinationChangedListener {
    public final GlassTabBar $tabBar;
    public final MainActivity this$0;

    public TabVisibilityListener(GlassTabBar glassTabBar, MainActivity mainActivity) {
        this.$tabBar = glassTabBar;
        this.this$0 = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        int requestId = MainActivity.requestId;
        int i = navDestination.getId();
        int num;
        if (i == 2131362368) {
            // Take the tab of the nearest non-graph entry below the current one on the back stack
            Iterator it = CollectionsKt.reversed(navController.getBackQueue()).iterator();
            // Skips the newest back-stack entry, so the search starts one below the top.
            if (it.hasNext()) {
                it.next();
            }
            Iterator it2 = SequencesKt.asSequence(it).iterator();
            Object obj;
            while (true) {
                if (!it2.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it2.next();
                if (!(((NavBackStackEntry) obj).getDestination() instanceof NavGraph)) {
                    break;
                }
            }
            NavBackStackEntry entry = (NavBackStackEntry) obj;
            if (entry == null) {
                // No earlier non-graph entry falls back to the default tab id.
                num = 2131362431;
            } else {
                int tabId = MainActivity.resolveTabId(entry.getDestination().getId(), entry.getArguments());
                // A resolved 0 also falls back here, so this destination always keeps the bar
                // visible.
                num = tabId != 0 ? tabId : 2131362431;
            }
        } else {
            num = MainActivity.resolveTabId(i, bundle);
        }
        GlassTabBar glassTabBar = this.$tabBar;
        // 0 is View.VISIBLE and 8 is View.GONE.
        glassTabBar.setVisibility(num != 0 ? 0 : 8);
        // Selection changes only for a non-zero id that differs from the current one. This skips a
        // redundant invalidate, and a hidden bar keeps its previous selectedId.
        if (num != 0 && num != glassTabBar.selectedId) {
            glassTabBar.selectedId = num;
            glassTabBar.invalidate();
        }
        glassTabBar.post(new MainActivityRunnable(this.this$0, 0));
    }
}
