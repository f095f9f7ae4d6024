/*
 * Bundles many unrelated deferred actions into one Function0, each identified by an integer opcode
 * fixed at construction. invoke casts target and payload to the types that opcode expects and runs
 * the action. The actions cover sign-in code requests, in-app messages, breach scanner lookups and
 * review toggles, support and account pages, account deletion, sign-out, update checks and skips,
 * sheet dismissals, signup retries and a regex search. A mismatch between opcode and the runtime
 * types of target or payload shows up as a ClassCastException only when invoke runs.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.auth.remote.BreachStatusCoroutine;
import app.auth.remote.ApiContext;
import app.auth2.SignupViewModel;
import app.billing.offers.MainFragmentHandler;
import app.billing.offers.MainFragmentTask;
import app.billing.offers.OnboardingSheetLauncher;
import app.billing.offers.OnboardingSource;
import app.billing.offers.ServerConfigAction2;
import app.billing.ui.DialogDismissAction;
import app.billing.ui.ViewFactory;
import app.breach.ui.BreachDetailFragment;
import app.breach.ui.BreachLookupCoroutine;
import kotlin.jvm.functions.Function1;
import app.connection2.MainViewModel;
import app.connection2.ServerLookupCoroutine;
import app.account.AccountService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.inapp.InAppMessageHelper;
import app.menu.Platform;
import app.menu.MenuSwitchHandler;
import app.menu.PlatformConstants;
import app.menu.SubscriptionUrls;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.inapp.SheetBuilder;
import viewmodel.LazyViewModel;
import app.ui.ref.FragmentRef;
import app.ultra.Invite;
import app.ultra.UltraUser;
import app.update.Release;
import app.update.UpdateChecker;
import app.update.UpdatePreferences;
import app.update.UpdateViewModel;
import app.util.NavigationUtils;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Unit;

import com.fenlano.app.R;
import com.fenlano.app.data.model.BreachReport;
import com.fenlano.app.data.model.InAppMessage;
import com.fenlano.app.ui.main.MainFragment;
import com.fenlano.app.ui.main.breach.BreachScannerFragment;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import kotlinx.coroutines.BuildersKt;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Runs one of several callbacks, selected by {@link #opcode}, on the captured
 * {@link #target} and {@link #payload}.
 */
public final class SwitchAction implements Function0 {
    /**
     * Values 0 to 20 select a specific action; any other value runs the regex search in the
     * default branch.
     */
    public final int opcode;
    public final Object target;
    public final Object payload;

    public SwitchAction(int opcode, Object target, Object payload) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * This constructor fixes opcode 16, the signup path that completes a saved purchase, so
     * callers supply only the view model and the callback.
     */
    public SwitchAction(SignupViewModel target, Function1 callback) {
        opcode = 16;
        this.target = target;
        payload = (Function1) callback;
    }

    /**
     * Returns Unit.INSTANCE for every opcode except the default, which returns a
     * MatchResultImpl or null when nothing matches.
     */
    @Override
    public final Object invoke() {
        int opcode = this.opcode;
        // value stays null except in opcode 10, which stores the lowercased language code in it.
        // The default branch returns it as the no-match result, which is therefore null.
        Object value = null;
        switch (opcode) {
            case 0:
                ((AuthViewModel) this.target).requestSignInCode(((AskCode) (PromptState) this.payload).email, true);
                break;
            case 1:
                {
                    LazyViewModel host = (LazyViewModel) this.target;
                    Function0 onSubmit = (Function0) this.payload;
                    // observeReadyAndSubmit runs on the host before the supplied callback is
                    // invoked.
                    host.observeReadyAndSubmit();
                    onSubmit.invoke();
                    break;
                }
            case 2:
                {
                    MainFragment fragment = (MainFragment) this.target;
                    InAppMessage message = (InAppMessage) this.payload;
                    KProperty key = MainFragment.KEY;
                    // Skips the message when the fragment is no longer attached, since showing it
                    // needs the fragment's host; Unit is returned either way.
                    if (fragment.isAttachedToHost()) {
                        InAppMessageHelper.INSTANCE.handleMessageAction(fragment, message, fragment.messageRepository, fragment.getAnalytics(), "launch", () -> Unit.INSTANCE, new MainFragmentHandler(fragment, 1));
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    BreachDetailFragment fragment = (BreachDetailFragment) this.target;
                    BreachReport.Breach breach = (BreachReport.Breach) this.payload;
                    // The fragment's binding field must be initialized; if it is not, Kotlin's
                    // uninitialized-property exception is thrown under the name "store" and
                    // nothing is launched.
                    ApiContext store = fragment.binding;
                    if (store == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    String name = breach.getName();
                    // The coroutine receives the inverse of the breach's reviewed flag, so each
                    // invocation flips it; for example, an unreviewed breach is sent as
                    // reviewed=true. The email comes from the fragment arguments and is null if
                    // the key is absent.
                    boolean reviewed = !breach.isReviewed();
                    String email = fragment.requireArguments().getString("email");
                    Intrinsics.checkNotNullParameter(name, "name");
                    BuildersKt.launch(store.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BreachStatusCoroutine(store, name, reviewed, email, null));
                    break;
                }
            case 4:
                {
                    EditText input = (EditText) this.target;
                    BreachScannerFragment fragment = (BreachScannerFragment) this.payload;
                    Editable text = input.getText();
                    String raw;
                    String email;
                    // The input is trimmed, and missing or blank text becomes null; for example, "
                    // name  " is stored as "name" and "   " as null. The result goes into the
                    // launcher's static pendingSource before the sheet opens.
                    if (text == null || (raw = text.toString()) == null || (email = StringsKt.trim(raw).toString()) == null
                            || email.length() == 0) {
                        email = null;
                    }
                    OnboardingSheetLauncher.pendingSource = email;
                    FragmentActivity activity = fragment.requireActivity();
                    OnboardingSource source = OnboardingSource.BREACH;
                    AppPreferences prefs = fragment.prefs;
                    // prefs and analytics must both be set on the fragment. Each missing one
                    // throws the Kotlin uninitialized-property exception under its field name
                    // before the onboarding sheet is shown.
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    AnalyticsTracker analytics = fragment.analytics;
                    if (analytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }
                    OnboardingSheetLauncher.showOnboardingSheet(activity, source, prefs, analytics, null, false, 48);
                    break;
                }
            case 5:
                {
                    BreachScannerFragment fragment = (BreachScannerFragment) this.target;
                    String address = (String) this.payload;
                    // The lookup runs in the lifecycle scope of the owner returned by
                    // getViewOwner, so it is cancelled when that lifecycle is destroyed.
                    BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment.getViewOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BreachLookupCoroutine(fragment, address, null));
                    break;
                }
            case 6:
                ((BreachScannerFragment) this.target).showAddress(((BreachReport.Address) this.payload).getEmail());
                break;
            case 7:
                {
                    AccountService services = (AccountService) this.target;
                    FragmentRef ref = (FragmentRef) this.payload;
                    ((AnalyticsTracker) services.analytics).trackMenuItemPressed("support", "menu");
                    // The activity is read from the fragment reference when invoke runs, not when
                    // the action is built. The current language is the only format argument of the
                    // support page address.
                    FragmentActivity activity = ((Fragment) ref.fragment).getActivity();
                    Set languages = SubscriptionUrls.SUPPORTED_LANGUAGES;
                    Object[] args = new Object[1];
                    Intrinsics.checkNotNullExpressionValue(args[0] = AppPreferences.currentLanguage(), "getLanguage(...)");
                    NavigationUtils.openUrl(activity,
                            String.format(Locale.US, "https://portal.example/links/support.php?locale=%s",
                            Arrays.copyOf(args, 1)));
                    break;
                }
            case 8:
                {
                    AccountService services = (AccountService) this.target;
                    Activity activity = (FragmentActivity) this.payload;
                    AnalyticsTracker analytics = (AnalyticsTracker) services.analytics;
                    analytics.getClass();
                    // Analytics is updated first: the logged_in user property is set to false,
                    // account_deleted is logged, and the user is reset. Only then are the API
                    // context and preferences cleared.
                    Pair[] properties = new Pair[1];
                    Boolean loggedIn = Boolean.FALSE;
                    properties[0] = new Pair("logged_in", loggedIn);
                    analytics.setUserProperties(properties);
                    analytics.logEvent("account_deleted", MapsKt.emptyMap());
                    analytics.resetUser();
                    ((ApiContext) services.apiContext).clear();
                    ((AppPreferences) services.preferences).clear();
                    // The a_2.m result selects onboarding when true and login otherwise.
                    // finishAffinity then closes this activity together with the activities below
                    // it in the task that share its affinity.
                    if (android.support.v4.media.session.a_2.m(activity)) {
                        NavigationUtils.launchOnboarding(activity);
                    } else {
                        NavigationUtils.launchLogin(activity);
                    }
                    activity.finishAffinity();
                    break;
                }
            case 9:
                {
                    MenuBlocksFragment fragment = (MenuBlocksFragment) this.target;
                    UpdateChecker checker = (UpdateChecker) this.payload;
                    fragment.getAnalytics().trackMenuItemPressed("check_updates", "menu");
                    FragmentActivity activity = fragment.requireActivity();
                    ((UpdateViewModel) checker).checkForUpdates(activity);
                    break;
                }
            case 10:
                {
                    MenuBlocksFragment fragment = (MenuBlocksFragment) this.target;
                    Platform platform = (Platform) this.payload;
                    FragmentActivity activity = fragment.getActivity();
                    List platforms = PlatformConstants.ALL;
                    fragment.getPreferences();
                    String language = AppPreferences.currentLanguage();
                    Intrinsics.checkNotNullParameter(platform, "platform");
                    Object localePaths = PlatformConstants.localeCodes;
                    if (language != null) {
                        // Only the first two characters of the language are used, lowercased with
                        // Locale.ROOT so the result does not depend on the device locale; for
                        // example, "PT-BR" becomes "pt". A null language or an unknown code gives
                        // an empty prefix, leaving only the platform slug in the path.
                        value = StringsKt.take(language, 2).toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(value, "toLowerCase(...)");
                    }
                    String path = (String) ((Map) localePaths).get(value);
                    String prefix;
                    if (path == null || (prefix = "/".concat(path)) == null) {
                        prefix = "";
                    }
                    NavigationUtils.openUrl(activity, "https://www.brand.example" + prefix + "/" + platform.slug + "/");
                    break;
                }
            case 11:
                {
                    MenuBlocksFragment fragment = (MenuBlocksFragment) this.target;
                    Function0 onDone = (Function0) this.payload;
                    // The main view model reloads with a null argument, then the callback runs,
                    // and the menu closes last.
                    fragment.getMainViewModel().reload(null);
                    onDone.invoke();
                    fragment.closeMenu();
                    break;
                }
            case 12:
                {
                    MenuBlocksFragment fragment = (MenuBlocksFragment) this.target;
                    Activity activity = (FragmentActivity) this.payload;
                    // Sign-out records trackSignOut but does not reset the analytics user. The
                    // breach scanner context, which must be initialized, and the preferences are
                    // cleared before the login screen starts and the task affinity is finished.
                    fragment.getAnalytics().trackSignOut();
                    ApiContext breachScanner = fragment.breachScanner;
                    if (breachScanner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("breachScanner");
                        throw null;
                    }
                    breachScanner.clear();
                    fragment.getPreferences().clear();
                    NavigationUtils.launchLogin(activity);
                    activity.finishAffinity();
                    break;
                }
            case 13:
                {
                    SheetBuilder binding = (SheetBuilder) this.target;
                    ServerConfigAction2 configAction = (ServerConfigAction2) this.payload;
                    ((BottomSheetDialog) binding.dialog).dismiss();
                    // Opcodes 13 and 14 differ only in the payload type: both dismiss the
                    // builder's bottom sheet first and then run the payload action.
                    configAction.invoke();
                    break;
                }
            case 14:
                {
                    SheetBuilder binding = (SheetBuilder) this.target;
                    MainFragmentTask task = (MainFragmentTask) this.payload;
                    ((BottomSheetDialog) binding.dialog).dismiss();
                    task.invoke();
                    break;
                }
            case 15:
                {
                    SignupViewModel viewModel = (SignupViewModel) this.target;
                    Function1 callback = (Function1) this.payload;
                    // The retry state is cleared before the callback receives true, and restart
                    // runs last.
                    viewModel.retryState.setValue(null);
                    callback.invoke(Boolean.TRUE);
                    viewModel.restart();
                    break;
                }
            case 16:
                {
                    SignupViewModel viewModel = (SignupViewModel) this.target;
                    Function1 callback = (Function1) this.payload;
                    // After the signup state is cleared and the callback receives true, a purchase
                    // is completed only when both a token and a SKU are saved in the
                    // SavedStateHandle, with false as the middle argument. If either key is
                    // missing, completion is skipped and Unit is still returned.
                    viewModel.signupState.setValue(null);
                    ((Function1) callback).invoke(Boolean.TRUE);
                    androidx.lifecycle.SavedStateHandle savedState = viewModel.savedState;
                    String token = (String) savedState.get("signup_purchase_token");
                    if (token != null) {
                        String sku = (String) savedState.get("signup_purchase_sku");
                        if (sku != null) {
                            viewModel.completePurchase(token, false, sku);
                        }
                    }
                    return Unit.INSTANCE;
                }
            // Passes the payload, cast to UltraUser, to the MenuSwitchHandler target.
            case 17:
                {
                    ((MenuSwitchHandler) this.target).invoke((UltraUser) this.payload);
                    break;
                }
            case 18:
                {
                    LazyViewModel host = (LazyViewModel) this.target;
                    Invite invite = (Invite) this.payload;
                    FragmentActivity activity = ((Fragment) host.fragment).requireActivity();
                    ViewFactory factory = (ViewFactory) host.viewFactory;
                    String email = invite.email;
                    // A missing invite email is shown as an en dash. createSheet returns the
                    // dialog and its LinearLayout content. Two buttons are added to the content:
                    // ultra_revoke in the warning color with a top margin of 20, then close in the
                    // muted color with a top margin of 12. Both are wired to DialogDismissAction,
                    // with modes 0 and 1.
                    Pair sheet = factory.createSheet(activity, email == null ? "\u2013" : email, host.describeInvite(invite));
                    Context context = factory.context;
                    BottomSheetDialog sheetDialog = (BottomSheetDialog) sheet.getFirst();
                    ViewGroup base = (LinearLayout) sheet.getSecond();
                    base.addView(factory.createButton(host.formatString(R.string.ultra_revoke), context.getColor(R.color.warning), false, new DialogDismissAction(sheetDialog, host, invite, 0)), factory.topMarginParams(20));
                    base.addView(factory.createButton(host.formatString(R.string.close), context.getColor(R.color.muted), false, new DialogDismissAction(sheetDialog, host, invite, 1)), factory.topMarginParams(12));
                    sheetDialog.show();
                    break;
                }
            case 19:
                {
                    MainViewModel viewModel = (MainViewModel) this.target;
                    String query = (String) this.payload;
                    // The server lookup for the query runs in the view model's scope, so it is
                    // cancelled when the view model is cleared.
                    BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ServerLookupCoroutine(viewModel, query, null));
                    break;
                }
            case 20:
                {
                    UpdateViewModel viewModel = (UpdateViewModel) this.target;
                    Release release = (Release) this.payload;
                    UpdatePreferences updatePrefs = viewModel.getPrefs();
                    // The release's version code is saved under "skipped_version_code" with apply,
                    // which returns before the write reaches disk. Each later skip overwrites the
                    // earlier value.
                    long versionCode = release.versionCode;
                    SharedPreferences prefs = updatePrefs.prefs;
                    Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("skipped_version_code", versionCode);
                    editor.apply();
                    break;
                }
            default:
                {
                    Regex regex = (Regex) this.target;
                    String input = (String) this.payload;
                    // A java.util.regex Matcher first tests for a match from position 0. Only on a
                    // hit does Kotlin's Regex.find build the match result; otherwise value, still
                    // null, is returned. For example, the pattern \d+ on "ab12" returns a match
                    // for "12", and on "abc" it returns null.
                    Matcher matcher = regex.toPattern().matcher(input);
                    Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                    return matcher.find(0) ? regex.find(input, 0) : value;
                }
        }
        return Unit.INSTANCE;
    }
}
