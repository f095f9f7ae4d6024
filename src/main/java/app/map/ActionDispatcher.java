/*
 * Bundles many small deferred actions into one Function0: the constructor captures a kind and a
 * payload, and invoke casts the payload to the type that kind expects and runs its work. Most
 * kinds forward to one method on the payload. Others sign the user out, steer navigation from a
 * breach card, sync a switch with a stored preference, publish VPN state, or check whether the
 * device looks like an emulator. Each branch returns Unit except kind 18, which returns a Boolean,
 * and unknown kinds, which return the payload; a payload of the wrong type for its kind fails with
 * a ClassCastException.
 */
package app.map;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.media.session.a_2;

import com.fenlano.app.R;
import com.fenlano.app.data.model.BreachReport;
import com.fenlano.app.ui.main.MainActivity;
import com.fenlano.app.ui.main.menu.MenuMainFragment;
import com.fenlano.app.ui.signup.SignupAndSubscribeFragment;
import com.fenlano.app.widget.WidgetActionActivity;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.analytics2.VpnConnectionState;
import app.analytics2.VpnStateHub;
import app.auth.remote.ApiContext;
import app.auth2.SignupViewModel;
import app.billing.ui.FieldValidityUpdater;
import app.billing.ui.UltraUpgradeFlow;
import app.billing.ui.UltraUserLambda;
import app.breach.ui.BreachCardView;
import app.breach.ui.BreachSubmitAction;
import app.inapp.SecondaryClickListener;
import app.login.ActionTask;
import app.login.SwitchAction;
import app.util.NavigationUtils;

import androidx.core.os.BundleKt;

import concurrency.CoroutineHost;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

import kotlin.Result.Failure;
import kotlin.Pair;
import kotlin.Unit;

import androidx.navigation.NavController;

import runnables.IndexedRunnable;

import kotlin.jvm.internal.Intrinsics;

import rows.RowViews;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import widget.WidgetUpdater;

import android.widget.CompoundButton;

/**
 * Zero-argument action that runs, on its payload, the work selected by its kind.
 */
public final class ActionDispatcher implements Function0 {
    /**
     * Selects the branch in invoke; values 0 to 21 have work, any other value only hands back the
     * payload.
     */
    public final int kind;
    /**
     * Target of the action; its runtime type must match what the chosen kind casts it to.
     */
    public final Object payload;

    public ActionDispatcher(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj = this.payload;
        switch (i) {
            case 0:
                ((ServerMapView) obj).invalidate();
                return unit;
            case 1:
                ((AccessibilityHelper) obj).refresh();
                return unit;
            case 2:
                // Sign-out from the main screen clears the breach scanner first, then the stored
                // session, then opens the launch screen and finishes this activity along with
                // those below it that share its affinity.
                MainActivity mainActivity = (MainActivity) obj;
                int requestCode = MainActivity.REQUEST_CODE;
                ApiContext breachScanner = mainActivity.breachScanner;
                if (breachScanner != null) {
                    breachScanner.clear();
                    AppPreferences appPreferences = mainActivity.prefHelper;
                    if (appPreferences != null) {
                        appPreferences.clearSession();
                        NavigationUtils.openLaunch(mainActivity);
                        mainActivity.finishAffinity();
                        return unit;
                    }
                    // Reached when a late-initialised field was never set; the helper always
                    // throws, so the throw null after it never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("prefHelper");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("breachScanner");
                throw null;
            case 3:
                ((BreachSubmitAction) obj).invoke();
                return unit;
            case 4:
                BreachCardView breachCardView = (BreachCardView) obj;
                // The pending flag is cleared before the card is redrawn, and the redraw uses the
                // report currently held in the binding.
                breachCardView.preferences.setPending(false);
                breachCardView.updateCard((BreachReport) breachCardView.binding.report.getValue());
                NavController navRouter = androidx.navigation.fragment.NavHostFragment.findNavController(breachCardView.fragment);
                // Pricing is pushed with an empty SKU and the free-trial screen is pushed on top
                // of it, so going back from free trial lands on pricing.
                navRouter.navigate(R.id.pricingFragment, BundleKt.bundleOf(new Pair("BUNDLE_SKU", "")), null);
                navRouter.navigate(R.id.freeTrialFragment, null, null);
                return unit;
            case 5:
                ((SwitchAction) obj).invoke();
                return unit;
            case 6:
                ((CoroutineHost) obj).finish(true, null);
                return unit;
            case 7:
                MenuMainFragment menuMainFragment = (MenuMainFragment) obj;
                AnalyticsTracker analyticsTracker = menuMainFragment.analytics;
                if (analyticsTracker != null) {
                    analyticsTracker.trackSignOut();
                    // The sign-out event is recorded before the view model signs out.
                    menuMainFragment.getViewModel().signOut();
                    // Picks the alternate or the default launch screen according to a_2.m for this
                    // context.
                    if (a_2.m(menuMainFragment.requireContext())) {
                        NavigationUtils.openAlternateLaunch(menuMainFragment.getActivity());
                    } else {
                        NavigationUtils.openDefaultLaunch(menuMainFragment.getActivity());
                    }
                    Activity menuActivity = menuMainFragment.getActivity();
                    // getActivity is null once the fragment is detached; the check throws here
                    // rather than skipping finishAffinity.
                    Intrinsics.checkNotNull(menuActivity);
                    menuActivity.finishAffinity();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("analytics");
                throw null;
            case 8:
                ((Function0) obj).invoke();
                return unit;
            case 9:
                RowViews rowViews = (RowViews) obj;
                CompoundButton pqSwitch = rowViews.toggle;
                if (pqSwitch != null) {
                    // The toggle is set from the stored post-quantum preference;
                    // rowViews.preferences is cast, so it must hold an AppPreferences.
                    pqSwitch.setChecked(((AppPreferences) rowViews.preferences).isPostQuantum());
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("pqSwitch");
                throw null;
            case 10:
                ((SignupViewModel) obj).errorState.setValue(null);
                return unit;
            case 11:
                Activity signupActivity = ((SignupAndSubscribeFragment) obj).getActivity();
                // A detached fragment has no activity, and the action then does nothing instead of
                // failing.
                if (signupActivity != null) {
                    NavigationUtils.openLaunch(signupActivity);
                    signupActivity.finish();
                    return unit;
                }
                return unit;
            case 12:
                ((FieldValidityUpdater) obj).run();
                return unit;
            case 13:
                ((SecondaryClickListener) obj).handle();
                return unit;
            case 14:
                ((DialogInterface) obj).dismiss();
                return unit;
            case 15:
                ((UltraUpgradeFlow) obj).dismissed = false;
                return unit;
            case 16:
                ((UltraUserLambda) obj).invoke();
                return unit;
            case 17:
                ((ActionTask) obj).invoke();
                return unit;
            case 18: {
                // Reads the installer package: API 30 and above uses getInstallSourceInfo, older
                // releases use getInstallerPackageName, and any throwable becomes a Result failure
                // that yields a null installer.
                Context context = ((AnalyticsTracker) obj).application;
                Object sourceInfo;
                try {
                    if (Build.VERSION.SDK_INT >= 30) {
                        sourceInfo = context.getPackageManager().getInstallSourceInfo(context.getPackageName())
                                .getInstallingPackageName();
                    } else {
                        sourceInfo = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                    }
                } catch (Throwable error) {
                    sourceInfo = kotlin.ResultKt.createFailure(error);
                }
                boolean failed = sourceInfo instanceof Failure;
                String installer = (String) (failed ? null : sourceInfo);
                String hardware = Build.HARDWARE;
                Intrinsics.checkNotNullExpressionValue(hardware, "HARDWARE");
                String fingerprint = Build.FINGERPRINT;
                Intrinsics.checkNotNullExpressionValue(fingerprint, "FINGERPRINT");
                // Reports an emulator when the hardware name is ranchu or goldfish, or the build
                // fingerprint starts with generic or contains emulator or sdk_gphone. Matching is
                // case-sensitive because ignoreCase is false; for example, a fingerprint starting
                // with generic/ returns true, while Generic/ does not.
                if (hardware.equals("ranchu")
                        || hardware.equals("goldfish")
                        || StringsKt.startsWith(fingerprint, "generic", false)
                        || StringsKt.contains(fingerprint, "emulator", false)
                        || StringsKt.contains(fingerprint, "sdk_gphone", false)) {
                    return true;
                }
                return false;
            }
            case 19:
                VpnConnectionState vpnState = (VpnConnectionState) obj;
                // Marks the network check as done and stores the given state, both in static
                // fields of VpnStateHub shared by every reader.
                VpnStateHub.networkCheckDone = true;
                VpnStateHub.openVpnState = vpnState;
                return unit;
            case 20:
                Activity activity = (WidgetActionActivity) obj;
                int flags = WidgetActionActivity.NO_FLAGS;
                // Hands the follow-up work to the UI thread as an IndexedRunnable of kind 29 on
                // this activity.
                activity.runOnUiThread(new IndexedRunnable(29, activity));
                return unit;
            case 21:
                // Refreshes the home-screen widgets with the given context.
                WidgetUpdater.updateWidgets((Context) obj);
                return unit;
            default:
                // Returns the payload itself.
                return obj;
        }
    }
}
