/*
 * Bundles many menu callbacks of the blocks fragment into one Function0, and the actionId given at
 * construction chooses the callback. invoke switches on that id and calls into the fragment to
 * toggle settings or sections, open plan or upgrade screens, open web pages built from stored
 * preferences and the app language, start account flows or launch activities. Every branch returns
 * Unit except case 0, which returns the tab section mapped from the fragment's arguments bundle.
 * Branches that call requireActivity or requireContext need the fragment to be attached, because
 * those calls throw otherwise.
 */
package app.menu;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActionOnlyNavDirections;

import com.fenlano.app.ui.account.TvApprovalActivity;
import com.fenlano.app.ui.account.YourTvsActivity;
import com.fenlano.app.ui.main.MainActivity;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;
import com.fenlano.app.widget.SmallWidgetProvider;

import app.account.AccountService;
import app.login.SwitchAction;
import app.billing.offers.ActionRunner;
import app.billing.offers.PromptRows;
import app.billing.offers.TabSectionMapper;
import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.dialog.Action;
import app.dialog.DialogType;
import app.dialog.Message;
import app.dialog.ResourceText;
import app.email.ChangeEmailFlow;
import app.util.AppUtils;
import app.util.NavigationUtils;
import widget.WidgetUpdater;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

public final class MenuActionHandler implements Function0 {

    /**
     * Fixed at construction. Any value outside 0 to 28 runs the default branch.
     */
    public final int actionId;
    public final MenuBlocksFragment fragment;

    public MenuActionHandler(MenuBlocksFragment menuBlocksFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = menuBlocksFragment;
    }

    @Override
    public final Object invoke() {
        AccountService accountService;
        int action = this.actionId;
        // Language path segment for the chat link. It stays an empty string unless case 12 finds a
        // supported language.
        Object obj = "";
        Unit unit = Unit.INSTANCE;
        MenuBlocksFragment menuBlocksFragment = this.fragment;
        switch (action) {
            case 0:
                // Unlike the other branches, this returns a value: the caller gets the section
                // mapped from the arguments bundle.
                return TabSectionMapper.fromBundle(menuBlocksFragment.getArguments());
            case 1:
                menuBlocksFragment.toggleSetting(Setting.LOCAL_CONNECTIONS);
                return unit;
            case 2:
                menuBlocksFragment.toggleSection(MenuSection.PORT);
                return unit;
            case 3:
                menuBlocksFragment.toggleSection(MenuSection.CRYPTO_ID);
                return unit;
            case 4:
                menuBlocksFragment.toggleSetting(Setting.QUANTUM_SAFE);
                return unit;
            case 5:
                // requireActivity throws if the fragment is detached. Cases 12, 13 and 19 use
                // getActivity instead, which returns null in that state and passes it on to
                // openUrl.
                FragmentActivity hostActivityS = menuBlocksFragment.requireActivity();
                // This is the store product id that the purchase branch of MenuSwitchHandler
                // saves. When it is absent, an empty string is formatted in, so the sku parameter
                // is left empty.
                String string = ((SharedPreferences) menuBlocksFragment.getPrefs().preferences).getString("ultra_play_renewing", null);
                if (string == null) {
                    string = "";
                }
                // Locale.US keeps the formatting independent of the device locale. The one-element
                // array is the varargs list for the single %s.
                NavigationUtils.openUrl(hostActivityS, String.format(Locale.US, "https://play.google.com/store/account/subscriptions?sku=%s&package=com.fenlano.app.fenlano", Arrays.copyOf(new Object[]{string}, 1)));
                return unit;
            case 6:
                menuBlocksFragment.openPlans();
                return unit;
            case 7:
                // The press is tracked before navigating, and the target is the action id given to
                // ActionOnlyNavDirections.
                menuBlocksFragment.getAnalytics().trackMenuItemPressed("dbs", "menu");
                AppUtils.navigateSafely(menuBlocksFragment, new ActionOnlyNavDirections(2131361861), null);
                return unit;
            case 8:
                menuBlocksFragment.toggleSetting(Setting.THREAT_PROTECTION);
                return unit;
            case 9:
                menuBlocksFragment.toggleSetting(Setting.AD_BLOCKER);
                return unit;
            case 10:
                menuBlocksFragment.showUpgrade();
                return unit;
            case 11:
                // The shared visibility flag is set before the tab switch. If the host is not a
                // MainActivity, the flag is still set but no tab changes.
                PromptRows.visibleState.setValue(Boolean.TRUE);
                FragmentActivity act = menuBlocksFragment.getActivity();
                MainActivity mainActivity = act instanceof MainActivity ? (MainActivity) act : null;
                if (mainActivity != null) {
                    mainActivity.selectTab(2131362431);
                }
                return unit;
            case 12:
                menuBlocksFragment.getAnalytics().trackMenuItemPressed("chat_ai", "menu");
                FragmentActivity hostActivityJ = menuBlocksFragment.getActivity();
                menuBlocksFragment.getPrefs();
                String currentLanguage = AppPreferences.currentLanguage();
                Intrinsics.checkNotNullExpressionValue(currentLanguage, "getLanguage(...)");
                // A language becomes a path segment only if SUPPORTED_LANGUAGES contains it. If
                // the list holds "de", obj becomes "de/"; otherwise obj stays "" and the link has
                // no language segment.
                if (SubscriptionUrls.SUPPORTED_LANGUAGES.contains(currentLanguage)) {
                    obj = currentLanguage.concat("/");
                }
                NavigationUtils.openUrl(hostActivityJ, String.format(Locale.US, "https://chat.service.example/%s?src=android", Arrays.copyOf(new Object[]{obj}, 1)));
                return unit;
            case 13:
                menuBlocksFragment.getAnalytics().trackMenuItemPressed("support", "menu");
                FragmentActivity hostActivityJ2 = menuBlocksFragment.getActivity();
                menuBlocksFragment.getPrefs();
                String currentLanguage2 = AppPreferences.currentLanguage();
                Intrinsics.checkNotNullExpressionValue(currentLanguage2, "getLanguage(...)");
                // Unlike the chat link, the language is passed as a locale parameter whether or
                // not it is in SUPPORTED_LANGUAGES.
                NavigationUtils.openUrl(hostActivityJ2, String.format(Locale.US, "https://portal.example/links/support.php?locale=%s", Arrays.copyOf(new Object[]{currentLanguage2}, 1)));
                return unit;
            case 14:
                menuBlocksFragment.getVpnViewModel().reload();
                return unit;
            case 15:
                menuBlocksFragment.getAnalytics().trackMenuItemPressed("add_widget", "menu");
                Context contextU = menuBlocksFragment.requireContext();
                ScheduledExecutorService scheduledExecutorService = WidgetUpdater.scheduler;
                AppWidgetManager instance = null;
                // A failure to get the widget manager is swallowed and leaves instance null, which
                // leads to the dialog below.
                try {
                    instance = AppWidgetManager.getInstance(contextU);
                } catch (Exception unused) {
                }
                try {
                    // Pinning is tried only when the widget manager reports support. A true result
                    // from requestPinAppWidget ends the action here. A false result or an
                    // exception falls through to the dialog.
                    if (instance != null && instance.isRequestPinAppWidgetSupported()) {
                        ScheduledExecutorService scheduledExecutorService2 = WidgetUpdater.scheduler;
                        if (instance.requestPinAppWidget(new ComponentName(contextU, (Class<?>) SmallWidgetProvider.class), null, null)) {
                            return unit;
                        }
                    }
                } catch (Exception e) {
                    Timber.Forest.w(e, "Widget: pin request failed");
                }
                // Pinning is unavailable or failed: show an info dialog instead
                DialogType dialogType = DialogType.INFO;
                List list = ArraysKt.asList(new Object[0]);
                // The dialog texts are resource ids with empty format-argument lists. The third
                // text labels the single action, which runs ActionRunner(0).
                ResourceText resourceText = new ResourceText(2131951714, list);
                List list1 = ArraysKt.asList(new Object[0]);
                ResourceText resourceText2 = new ResourceText(2131952108, list1);
                ActionRunner promptAction = new ActionRunner(0);
                List list2 = ArraysKt.asList(new Object[0]);
                ResourceText resourceText3 = new ResourceText(2131952184, list2);
                Action dialogAction = new Action(resourceText3, promptAction);
                // Only the type, the two texts and the action are filled in. The other optional
                // slots of Message are passed as null.
                menuBlocksFragment.showDialog(new Message(dialogType, resourceText, resourceText2, null, null, dialogAction, null, null, null, null, null, 4056));
                return unit;
            case 16:
                menuBlocksFragment.getVpnViewModel().reload();
                return unit;
            case 17:
                menuBlocksFragment.openSection();
                return unit;
            case 18:
                menuBlocksFragment.toggleSection(MenuSection.CRYPTO_ID);
                return unit;
            case 19:
                menuBlocksFragment.getAnalytics().trackMenuItemPressed("my_profile", "menu");
                FragmentActivity hostActivityJ3 = menuBlocksFragment.getActivity();
                menuBlocksFragment.getPrefs();
                String currentLanguage3 = AppPreferences.currentLanguage();
                Intrinsics.checkNotNullExpressionValue(currentLanguage3, "getLanguage(...)");
                NavigationUtils.openUrl(hostActivityJ3, String.format(Locale.US, "https://portal.example/links/account.php?locale=%s", Arrays.copyOf(new Object[]{currentLanguage3}, 1)));
                return unit;
            case 20:
                // changeEmail is a late-set field of the fragment. If it is still null, this
                // throws UninitializedPropertyAccessException and the flow never starts.
                accountService = menuBlocksFragment.changeEmail;
                if (accountService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("changeEmail");
                    throw null;
                }
                ((AnalyticsTracker) accountService.analytics).trackMenuItemPressed("change_email", "menu");
                // The press was tracked through the service's own analytics object first.
                // start(false, null) then begins the email change with this fragment as host.
                new ChangeEmailFlow(accountService, menuBlocksFragment).start(false, null);
                return unit;
            case 21:
                // needsUpgrade is read from a state flow. True sends the user to the upgrade
                // screen instead of the TV approval activity.
                if (((Boolean) menuBlocksFragment.getVpnViewModel().needsUpgrade.getValue()).booleanValue()) {
                    menuBlocksFragment.showUpgrade();
                } else {
                    menuBlocksFragment.startActivity(new Intent(menuBlocksFragment.requireContext(), (Class<?>) TvApprovalActivity.class));
                }
                return unit;
            case 22:
                menuBlocksFragment.startActivity(new Intent(menuBlocksFragment.requireContext(), (Class<?>) YourTvsActivity.class));
                return unit;
            case 23:
                menuBlocksFragment.openPlans();
                return unit;
            case 24:
                // Same guard as case 20, here for the deleteAccount field.
                accountService = menuBlocksFragment.deleteAccount;
                if (accountService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deleteAccount");
                    throw null;
                }
                accountService.start(menuBlocksFragment, menuBlocksFragment.getVpnViewModel());
                return unit;
            case 25:
                FragmentActivity hostActivityS2 = menuBlocksFragment.requireActivity();
                // requireActivity is called before the deferred SwitchAction(12, ...) is built, so
                // a detached fragment throws here, not when runAfterDisconnect later runs the
                // action.
                menuBlocksFragment.getVpnViewModel().runAfterDisconnect(new SwitchAction(12, menuBlocksFragment, hostActivityS2));
                return unit;
            case 26:
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(menuBlocksFragment.requireContext(), 2131952203, 0).show();
                return unit;
            case 27:
                menuBlocksFragment.openSection();
                return unit;
            case 28:
                menuBlocksFragment.showUpgrade();
                return unit;
            default:
                // The column animation starts before the flag flips, and updateDevicesCard runs
                // afterwards, so the card is redrawn from the new value. For example, false
                // becomes true on the first tap and false again on the second.
                menuBlocksFragment.animateColumn();
                menuBlocksFragment.isUnlimitedDevices = !menuBlocksFragment.isUnlimitedDevices;
                menuBlocksFragment.updateDevicesCard();
                return unit;
        }
    }
}
