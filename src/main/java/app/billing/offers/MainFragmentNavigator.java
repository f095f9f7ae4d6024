/*
 * Runs one of two main-screen actions, and the constructor's argument order decides which. Built
 * with (activity, fragment) it is variant 0, which shows a RowViews sheet tagged "whats_new" using
 * the fragment's preferences, analytics and auth state. Built with (fragment, activity) it is
 * variant 1, which signs out: it tracks the event, clears the API context and the stored session,
 * relaunches the app, and finishes the activity together with those below it of the same affinity.
 */
package app.billing.offers;

import app.auth.remote.ApiContext;
import app.auth.remote.AuthState;
import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.util.NavigationUtils;
import rows.RowViews;
import com.fenlano.app.ui.main.MainFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class MainFragmentNavigator implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final MainFragment fragment;

    /**
     * Argument order is the only thing that selects the variant, so swapping the two arguments
     * turns the what's-new action into sign-out.
     */
    public MainFragmentNavigator(androidx.appcompat.app.AppCompatActivity hostActivity, MainFragment mainFragment) {
        this.variant = 0;
        this.activity = hostActivity;
        this.fragment = mainFragment;
    }

    public MainFragmentNavigator(MainFragment mainFragment, androidx.appcompat.app.AppCompatActivity hostActivity) {
        this.variant = 1;
        this.activity = hostActivity;
        this.fragment = mainFragment;
    }

    @Override
    public final Object invoke() {
        androidx.appcompat.app.AppCompatActivity hostActivity = this.activity;
        MainFragment mainFragment = this.fragment;
        switch (this.variant) {
            case 0:
                AppPreferences preferences = mainFragment.getAppPreferences();
                AnalyticsTracker analytics = mainFragment.getAnalytics();
                AuthState authState = mainFragment.protocolMove;
                if (authState != null) {
                    return new RowViews(hostActivity, preferences, analytics, authState, "whats_new").show();
                }
                // protocolMove is a late-initialized property, so reaching this line means it was
                // read before being set, and the call throws.
                Intrinsics.throwUninitializedPropertyAccessException("protocolMove");
                throw null;
            default:
                mainFragment.getAnalytics().trackSignOut();
                ApiContext apiContext = mainFragment.breaches;
                if (apiContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("breaches");
                    throw null;
                }
                // Both the API context and the session are cleared before relaunch, so the
                // relaunched screen starts from the cleared state. finishAffinity runs after the
                // relaunch has been requested.
                apiContext.clear();
                mainFragment.getAppPreferences().clearSession();
                NavigationUtils.relaunch(hostActivity);
                hostActivity.finishAffinity();
                return Unit.INSTANCE;
        }
    }
}
