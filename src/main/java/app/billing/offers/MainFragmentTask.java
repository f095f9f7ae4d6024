/*
 * Gathers small main-screen callbacks into one Function0, with the integer variant choosing the
 * action: show the breach-scanner message, check account status, reload, refresh state, open a web
 * page, clear the globe-tour flag, sign out after a disconnect, or clear the pending action.
 * Variant 6 is the only one that returns a Boolean, which reports whether the host is ready; every
 * other variant returns Unit. Variants 8 and 9 build a MainFragmentNavigator in (fragment,
 * activity) order, so the work queued behind runAfterDisconnect is the sign-out path.
 */
package app.billing.offers;

import android.content.SharedPreferences;

import app.util.AppUtils;
import app.util.NavigationUtils;
import app.connection2.MainViewModel2;
import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.ui.main.MainActivity;
import com.fenlano.app.ui.main.MainFragment;
import kotlin.Unit;

public final class MainFragmentTask implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final MainFragment fragment;

    public MainFragmentTask(MainFragment mainFragment, int variant) {
        this.variant = variant;
        this.fragment = mainFragment;
    }

    @Override
    public final Object invoke() {
        boolean result = false;
        MainActivity activity = null;
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        MainFragment mainFragment = this.fragment;
        switch (variant) {
            case 0:
                // The message is skipped when the fragment is not attached to an activity.
                if (mainFragment.isAdded()) {
                    mainFragment.showInAppMessage(InAppMessage.Screen.BREACH_SCANNER);
                }
                return unit;
            case 1:
                ((MainViewModel2) mainFragment.mainViewModel2.getValue()).checkAccountStatus2();
                return unit;
            case 2:
                mainFragment.getViewModel().reload();
                return unit;
            case 3:
                MainFragment.refreshState(mainFragment);
                return unit;
            case 4:
                MainFragment.refreshState(mainFragment);
                return unit;
            case 5:
                NavigationUtils.openUrl(mainFragment.requireContext(), "https://www.vendor.example/clients/personal-vpn");
                return unit;
            case 6:
                // A positive AppUtils.counter counts as ready at once. Otherwise the result is
                // true only when the host is a MainActivity whose isReady is true; any other host,
                // or no host, gives false.
                if (AppUtils.counter <= 0) {
                    androidx.fragment.app.FragmentActivity host = mainFragment.getActivity();
                    if (host instanceof MainActivity) {
                        activity = (MainActivity) host;
                    }
                    if (activity != null && activity.isReady()) {
                        result = true;
                    }
                } else {
                    result = true;
                }
                return result;
            case 7:
                ((SharedPreferences) mainFragment.getAppPreferences().preferences).edit().putBoolean("PREF_KEY_GLOBE_TOUR_PENDING", false).apply();
                return unit;
            case 8:
                androidx.appcompat.app.AppCompatActivity S = (androidx.appcompat.app.AppCompatActivity) mainFragment.requireActivity();
                mainFragment.getViewModel().runAfterDisconnect(new MainFragmentNavigator(mainFragment, S));
                return unit;
            case 9:
                androidx.appcompat.app.AppCompatActivity S2 = (androidx.appcompat.app.AppCompatActivity) mainFragment.requireActivity();
                mainFragment.getViewModel().runAfterDisconnect(new MainFragmentNavigator(mainFragment, S2));
                return unit;
            default:
                // Variant 10 and every higher value land here and reset the view model's pending
                // action to null.
                mainFragment.getViewModel().state.pendingAction.setValue(null);
                return unit;
        }
    }
}
