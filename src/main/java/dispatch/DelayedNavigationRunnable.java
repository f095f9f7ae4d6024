package dispatch;

import androidx.navigation.NavController;

import com.fenlano.app.ui.main.MainActivity;

/**
 * Navigation posted to run a moment later. Kind 2: the home screen's tab bar selected a tab (its
 * id); the activity shows that tab's screen, once the tap animation has played.
 */
public final class DelayedNavigationRunnable implements Runnable {
    public final MainActivity activity;
    public final NavController navController;
    public final int tabId;
    public final int kind;

    public DelayedNavigationRunnable(MainActivity activity, NavController navController, int tabId, int kind) {
        this.activity = activity;
        this.navController = navController;
        this.tabId = tabId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.activity.navigate(this.navController, this.tabId);
                return;
        }
    }
}
