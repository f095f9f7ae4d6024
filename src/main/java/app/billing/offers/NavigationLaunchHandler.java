/*
 * One-argument callback whose behaviour depends on the constructor used. The (MainActivity,
 * NavController, GlassTabBar) constructor sets id 0, which takes a Boolean: false disconnects
 * through the activity's view model, and true launches ConnectNavigationLambda. The (GlassTabBar,
 * MainActivity, NavController) constructor sets id 1, which takes an Integer and posts a
 * DelayedNavigationRunnable carrying it on the tab bar. Both paths return Unit.
 */
package app.billing.offers;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;

import app.connection2.MainViewModel;

import com.fenlano.app.ui.main.GlassTabBar;
import com.fenlano.app.ui.main.MainActivity;

import dispatch.DelayedNavigationRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

public final class NavigationLaunchHandler implements Function1 {
    public final int $r8$classId;
    public final GlassTabBar $tabBar;
    public final MainActivity this$0;
    public final NavController $navController;

    public NavigationLaunchHandler(GlassTabBar glassTabBar, MainActivity mainActivity, NavController navController) {
        this.$r8$classId = 1;
        this.$tabBar = glassTabBar;
        this.this$0 = mainActivity;
        this.$navController = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        NavController navController = this.$navController;
        MainActivity mainActivity = this.this$0;
        GlassTabBar glassTabBar = this.$tabBar;
        switch (this.$r8$classId) {
            case 0:
                boolean booleanValue = (Boolean) obj;
                int i = MainActivity.requestId;
                if (!booleanValue) {
                    // Passes null as the follow-up action, so nothing extra runs after the
                    // disconnect.
                    mainActivity.getViewModel().disconnectThen(null);
                } else {
                    // The coroutine runs in the activity's lifecycle scope, so it is cancelled
                    // when that lifecycle is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ConnectNavigationLambda(navController, glassTabBar, mainActivity, null));
                }
                return unit;
            default:
                int intValue = (Integer) obj;
                int i2 = MainActivity.requestId;
                // The integer reaches navigation only after a 120 ms delay on the tab bar's
                // message queue, not synchronously.
                glassTabBar.postDelayed(new DelayedNavigationRunnable(mainActivity, navController, intValue, 2), 120L);
                return unit;
        }
    }

    public NavigationLaunchHandler(MainActivity mainActivity, NavController navController, GlassTabBar glassTabBar) {
        this.$r8$classId = 0;
        this.this$0 = mainActivity;
        this.$navController = navController;
        this.$tabBar = glassTabBar;
    }
}
