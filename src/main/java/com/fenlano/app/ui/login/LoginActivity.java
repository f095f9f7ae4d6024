/*
 * Runs the sign-in screen. It inflates and checks its layout by hand, builds a LoginBinding,
 * connects the injected LoginResultHandler to an AccountRepository and obtains an AuthViewModel
 * whose LiveData fields drive dialogs, loading state and results through observers tied to this
 * activity's lifecycle. When a_2.m holds, it also requests a device code, runs a countdown and
 * moves the form clear of the soft keyboard; otherwise it adds a header that collapses while a
 * text field has focus. A JoinLink cached by ServerMapper is used up here, on a fresh start only,
 * to open UltraJoinActivity for a result.
 */
package com.fenlano.app.ui.login;

import account.AccountRepository;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.media.session.a_2;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.LifecycleOwner;

import app.login.AuthViewModel;
import app.login.CheckedChangeListener;
import app.login.CountdownTask;
import auth.DeviceCodeObserver;
import app.login.DismissOnDestroyObserver;
import app.login.FocusChangeRelay;
import app.login.FocusPostListener;
import app.login.KeyboardLayoutListener;
import app.login.FocusLayoutTask;
import app.login.LayoutReadyListener;
import app.login.LoginClickListener;
import app.login.LoginFocusListener;
import app.login.DialogResultHandler;
import app.login.LoginResultHandler;
import auth.RequestCodeClickListener;
import app.login.ResultObserver;
import app.login.RunnableClickListener;
import app.login.UiActionLambda;
import app.login.ViewModelAction;
import com.fenlano.app.R;

import bindings.LoginBinding;

import callbacks.InsetsListener;

import kotlin.ResultKt;
import com.bumptech.glide.e_2;
import com.fenlano.app.ui.ultra.UltraJoinActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.constraintlayout.widget.ConstraintSet;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.Result;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;

import events.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.FloatRef;

import app.device.ActivityInjector;
import app.login.LoginObserver;

import observers.HandlerCleanupObserver;


import androidx.activity.result.ActivityResultLauncher;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import task.DeferredAction;

import kotlin.text.StringsKt;

import app.ui.BaseActivity;
import ui.BaseHelper;
import app.ui.EdgeSide;

import app.ultra.JoinLink;
import app.ultra.ServerMapper;
import app.ultra.UltraManager;

import app.util.NavigationUtils;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;

import app.ui.util.StreamUtils;

/**
 * onCreate must run to completion before any other member touches binding, viewModel or
 * resultHandler, because onCreate assigns or wires all three.
 */
public class LoginActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public static final int INITIAL_VALUE = 0;

    /**
     * Set in injectOnCreate only when the application implements GeneratedComponentManager;
     * releaseInjection clears it if present.
     */
    public SavedStateHandleHolder activityComponent;
    public volatile ActivityComponentManager componentManager;
    public LoginBinding binding;
    /**
     * Injected, and used in onCreate without a null test, so it must be in place once
     * injectOnCreate returns; onDestroy does test it.
     */
    public LoginResultHandler resultHandler;
    public AppPreferences preferences;
    public AnalyticsTracker analytics;
    public AuthViewModel viewModel;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Must be registered while the activity is being constructed, before it is started, which is
     * why the constructor does it; results go to an InsetsListener built with this activity.
     */
    public final ActivityResultLauncher ultraJoinLauncher;

    public LoginActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 6));
        ultraJoinLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new InsetsListener(19, this));
    }

    /**
     * Each extra is added only when the link and that field are non-null, so a null link launches
     * the join screen with no extras at all.
     */
    public final void launchUltraJoin(JoinLink link) {
        Intent intent = new Intent(this, UltraJoinActivity.class);
        if (link != null && link.email != null) {
            intent.putExtra("ultra_join_email", link.email);
        }
        if (link != null && link.code != null) {
            intent.putExtra("ultra_join_code", link.code);
        }
        this.ultraJoinLauncher.launch(intent);
    }

    /**
     * The login button becomes INVISIBLE rather than GONE, so it keeps its place in the layout
     * while the progress bar shows.
     */
    public final void setLoading(boolean state) {
        binding.progressBar.setVisibility(state ? View.VISIBLE : View.GONE);
        binding.loginButton.setVisibility(state ? View.INVISIBLE : View.VISIBLE);
        if (state) {
            // Moves focus to the bar; this only succeeds when the bar is focusable, which onCreate
            // arranges in the a_2.m branch.
            binding.progressBar.requestFocus();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onBackPressed() {
        e_2.A(this, new EditText[]{binding.usernameInput, binding.passwordInput});
        // When a_2.m holds, back opens the TV home and finishes this screen instead of taking
        // default back handling.
        if (a_2.m(this)) {
            NavigationUtils.navigateToTvHome(this);
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        injectOnCreate(savedInstanceState);
        // Inflated with no parent; missingId follows the required lookups so the final exception
        // names the first required view that was absent.
        View view = getLayoutInflater().inflate(2131558431, null, false);
        // These three lookups, and several below, are optional: a null result is stored in the
        // binding as is, and later code tests those fields before use.
        ImageView backButton = (ImageView) NavigationUtils.findView(view, 2131361897);
        TextView requestCodeButton = (TextView) NavigationUtils.findView(view, 2131361935);
        CheckBox checkBox = (CheckBox) NavigationUtils.findView(view, 2131361943);
        int missingId = 2131362024;
        View linkView = NavigationUtils.findView(view, 2131362024);
        if (linkView != null) {
            ImageView logoImage = (ImageView) NavigationUtils.findView(view, 2131362090);
            ImageView codeImage = (ImageView) NavigationUtils.findView(view, 2131362125);
            // Each required lookup first stores its ID in missingId, so leaving the nested checks
            // from any depth reports that exact ID.
            missingId = 2131362127;
            TextView ultraButton = (TextView) NavigationUtils.findView(view, 2131362127);
            if (ultraButton != null) {
                LinearLayout scrollContainer = (LinearLayout) NavigationUtils.findView(view, 2131362145);
                LinearLayout codeLayout = (LinearLayout) NavigationUtils.findView(view, 2131362158);
                missingId = 2131362165;
                Button loginButton = (Button) NavigationUtils.findView(view, 2131362165);
                if (loginButton != null) {
                    missingId = 2131362166;
                    EditText passwordInput = (EditText) NavigationUtils.findView(view, 2131362166);
                    if (passwordInput != null) {
                        missingId = 2131362167;
                        ProgressBar progressBar = (ProgressBar) NavigationUtils.findView(view, 2131362167);
                        if (progressBar != null) {
                            missingId = 2131362168;
                            EditText usernameInput = (EditText) NavigationUtils.findView(view, 2131362168);
                            if (usernameInput != null) {
                                missingId = 2131362179;
                                TextView linkText = (TextView) NavigationUtils.findView(view, 2131362179);
                                if (linkText != null) {
                                    missingId = 2131362328;
                                    if ((TextView) NavigationUtils.findView(view, 2131362328) != null) {
                                        missingId = 2131362377;
                                        if ((LinearLayout) NavigationUtils.findView(view, 2131362377) != null) {
                                            TextView textView10 = (TextView) NavigationUtils.findView(view, 2131362519);
                                            TextView subtitleText = (TextView) NavigationUtils.findView(view, 2131362532);
                                            TextView titleText = (TextView) NavigationUtils.findView(view, 2131362551);
                                            TextView statusText = (TextView) NavigationUtils.findView(view, 2131362561);
                                            TextView codeText = (TextView) NavigationUtils.findView(view, 2131362562);
                                            TextView timerText = (TextView) NavigationUtils.findView(view, 2131362563);
                                            // Built only after every required view was found;
                                            // optional views may still be null inside it.
                                            binding = new LoginBinding(view, backButton, requestCodeButton, checkBox, linkView,
                                                    logoImage, codeImage, ultraButton, scrollContainer, codeLayout, loginButton,
                                                    passwordInput, progressBar, usernameInput, linkText, statusText, codeText,
                                                    timerText);
                                            setContentView(view);

                                            LoginResultHandler helper = resultHandler;
                                            // The helper is wired to this activity before any
                                            // observer exists, so a repository state change always
                                            // finds host and context set.
                                            helper.host = this;
                                            helper.context = this;
                                            helper.disposables = new CompositeDisposable();
                                            AccountRepository repository = helper.repository = AccountRepository.getInstance(getApplication());
                                            ((LoginActivity) helper.host).getLifecycle().addObserver(repository);
                                            // ResultObserver receives the helper, so repository
                                            // state changes reach it only while this activity is
                                            // at least started.
                                            helper.repository.state.observe((LifecycleOwner) helper.host, new ResultObserver(0, helper));

                                            ViewModelStore store = getViewModelStore();
                                            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                                            CreationExtras extras = getDefaultViewModelCreationExtras();
                                            // Same provider, factory and extras that the default
                                            // viewModels() lookup uses, so this activity's other
                                            // lookups get the same AuthViewModel instance.
                                            ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
                                            KClass modelClass = Reflection.getOrCreateKotlinClass(AuthViewModel.class);
                                            String qualifiedName = modelClass.getQualifiedName();
                                            // Local and anonymous classes have no qualified name;
                                            // the key below needs one, so a null name stops
                                            // creation here.
                                            if (qualifiedName == null) {
                                                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                            }
                                            // The key is the default-key prefix followed by the
                                            // class's qualified name, matching what
                                            // ViewModelProvider.get(Class) builds, so the stored
                                            // instance survives rotation under that key.
                                            Preconditions.observeEvents(this, this,
                                                    (viewModel = (AuthViewModel) provider.get(
                                                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), AuthViewModel.class)).eventBus);

                                            AuthViewModel vm = viewModel;
                                            Intrinsics.checkNotNullParameter(vm, "vm");
                                            // A shared mutable holder passed to both the lifecycle
                                            // observer and the action, so whatever one stores the
                                            // other can read and reset.
                                            ObjectRef observer = new ObjectRef();
                                            getLifecycle().addObserver(new DismissOnDestroyObserver(observer, 0));
                                            // Whatever the local name suggests, this observes
                                            // vm.errorMessage; UiActionLambda gets the holder, the
                                            // activity and the view model.
                                            MutableLiveData loginResult = vm.errorMessage;
                                            UiActionLambda resultAction = new UiActionLambda(observer, this, vm, 0);
                                            loginResult.observe(this, resultAction::invoke);

                                            AuthViewModel vm1 = viewModel;
                                            Intrinsics.checkNotNullParameter(vm1, "vm");
                                            // A second, separate holder keeps the statusMessage
                                            // handling apart from the errorMessage handling above.
                                            ObjectRef ref = new ObjectRef();
                                            getLifecycle().addObserver(new DismissOnDestroyObserver(ref, 1));
                                            ViewModelAction action1 = new ViewModelAction(vm1, 5);
                                            // Whatever the local name suggests, this observes
                                            // vm.statusMessage; ViewModelAction(vm1, 5) is handed
                                            // to the handler as the action it may run.
                                            MutableLiveData errorMessage = vm1.statusMessage;
                                            DialogResultHandler errorHandler = new DialogResultHandler(ref, this, action1, vm1, 0);
                                            errorMessage.observe(this, errorHandler::invoke);

                                            // One LoginObserver class serves both streams and is
                                            // told apart by the index: 0 for loading, 1 for
                                            // loginResult.
                                            viewModel.loading.observe(this, new LoginObserver(this, 0));
                                            viewModel.loginResult.observe(this, new LoginObserver(this, 1));

                                            View backView = binding.backButton;
                                            if (backView != null) {
                                                // Initial focus goes to the back button; under
                                                // a_2.m, onResume later moves it to the username
                                                // field.
                                                backView.requestFocus();
                                            }
                                            if (a_2.m(getApplicationContext())) {
                                                // Makes the progress bar able to hold focus, so
                                                // setLoading(true) can move D-pad focus off the
                                                // hidden login button.
                                                binding.progressBar.setFocusable(true);
                                                // TV: sign in with a device code shown on screen
                                                AuthViewModel tvModel = viewModel;
                                                LoginBinding tvBinding = binding;
                                                Intrinsics.checkNotNullParameter(tvModel, "vm");
                                                Intrinsics.checkNotNullParameter(tvBinding, "binding");
                                                // Each device-code view is optional; if any one is
                                                // absent, the whole device-code setup is skipped and
                                                // no request is sent.
                                                LinearLayout tvCodeLayout = tvBinding.codeLayout;
                                                if (tvCodeLayout != null) {
                                                    ImageView tvCodeImage = tvBinding.codeImage;
                                                    if (tvCodeImage != null) {
                                                        TextView tvCodeText = tvBinding.codeText;
                                                        if (tvCodeText != null) {
                                                            TextView tvStatusText = tvBinding.statusText;
                                                            if (tvStatusText != null) {
                                                                TextView tvTimerText = tvBinding.timerText;
                                                                if (tvTimerText != null) {
                                                                    TextView tvRequestButton = tvBinding.requestCodeButton;
                                                                    if (tvRequestButton != null) {
                                                                        // Example: the Fire TV system feature is present, or
                                                                        // Build.MANUFACTURER is "amazon" in any letter case,
                                                                        // giving "firetv"; any other device gives
                                                                        // "androidtv".
                                                                        String platform = !getPackageManager()
                                                                                .hasSystemFeature("amazon.hardware.fire_tv")
                                                                                && !StringsKt.equals(Build.MANUFACTURER, "Amazon", true) ? "androidtv" : "firetv";
                                                                        Object deviceNameResult;
                                                                        try {
                                                                            // A thrown exception is turned into a Result failure
                                                                            // rather than propagated, so an unreadable setting
                                                                            // simply counts as no stored name.
                                                                            deviceNameResult = Settings.Global.getString(getContentResolver(),
                                                                                    "device_name");
                                                                        } catch (Throwable e1) {
                                                                            deviceNameResult = ResultKt.createFailure(e1);
                                                                        }
                                                                        String storedName = (String) (deviceNameResult instanceof Result.Failure
                                                                                ? null : deviceNameResult);
                                                                        String deviceName;
                                                                        // Trims the stored name and falls back to the
                                                                        // trimmed Build.MODEL. Example: device_name "  "
                                                                        // trims to empty, so MODEL " X1 " gives "X1"; if
                                                                        // both are empty or null, deviceName stays null and
                                                                        // is still sent.
                                                                        resolveName: {
                                                                            if (storedName != null) {
                                                                                deviceName = StringsKt.trim(storedName).toString();
                                                                                if (deviceName != null) {
                                                                                    if (deviceName.length() <= 0) {
                                                                                        deviceName = null;
                                                                                    }
                                                                                    if (deviceName != null) {
                                                                                        break resolveName;
                                                                                    }
                                                                                }
                                                                            }
                                                                            String model = Build.MODEL;
                                                                            if (model == null || (deviceName = StringsKt.trim(model).toString())
                                                                                    == null || deviceName.length() <= 0) {
                                                                                deviceName = null;
                                                                            }
                                                                        }
                                                                        // The button repeats the request with the same
                                                                        // platform and name that the first request below
                                                                        // uses.
                                                                        tvRequestButton.setOnClickListener(new RequestCodeClickListener(tvModel, platform, deviceName, 0));
                                                                        // Main-looper handler, so the countdown's posts run
                                                                        // on the UI thread; the LongRef is shared by the
                                                                        // countdown and the code observer, so both work on
                                                                        // one value.
                                                                        Handler handler = new Handler(Looper.getMainLooper());
                                                                        LongRef expired = new LongRef();
                                                                        CountdownTask countdown = new CountdownTask(expired, tvTimerText, this, handler);
                                                                        // The observer gets both the handler and the
                                                                        // countdown task, tying their cleanup to this
                                                                        // activity's lifecycle.
                                                                        getLifecycle().addObserver(new HandlerCleanupObserver(1, handler, countdown));
                                                                        ObjectRef dialogHolder = new ObjectRef();
                                                                        MutableLiveData deviceCode = tvModel.resultState;
                                                                        // The dialog holder and the expiry value are handed
                                                                        // in by reference, so the observer and the countdown
                                                                        // share state across code updates.
                                                                        DeviceCodeObserver codeObserver = new DeviceCodeObserver(handler, countdown,
                                                                                tvCodeLayout, dialogHolder, tvCodeImage, tvCodeText, this,
                                                                                tvStatusText, expired, tvRequestButton, tvTimerText);
                                                                        deviceCode.observe(this, codeObserver::invoke);
                                                                        // The first request goes out as soon as the screen
                                                                        // is built; savedInstanceState is not checked, so a
                                                                        // recreated activity requests a fresh code too.
                                                                        tvModel.requestDeviceCode(platform, deviceName);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Keep the focused field visible above the soft keyboard
                                                LoginBinding keyboardBinding = binding;
                                                View keyboardContainer = keyboardBinding.scrollContainer;
                                                if (keyboardContainer != null) {
                                                    Button submitButton = keyboardBinding.loginButton;
                                                    // Fixes the window's soft-input mode, so keeping the
                                                    // focused field visible is left to the layout
                                                    // listener below.
                                                    getWindow().setSoftInputMode(50);
                                                    // density lets the listener turn dp values into
                                                    // pixels, and the reused Rect, location array and
                                                    // FloatRef offset carry state between layout passes.
                                                    float density = getResources().getDisplayMetrics().density;
                                                    Rect rect = new Rect();
                                                    int[] location = new int[2];
                                                    FloatRef offset = new FloatRef();
                                                    KeyboardLayoutListener layoutListener = new KeyboardLayoutListener(keyboardContainer, rect,
                                                            this, submitButton, location, density, offset);
                                                    keyboardContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                                                    // The focus listener wraps the same layout listener,
                                                    // so focus moves and layout passes work on one
                                                    // shared offset.
                                                    keyboardContainer.getViewTreeObserver()
                                                            .addOnGlobalFocusChangeListener(new FocusChangeRelay(keyboardContainer, layoutListener));
                                                }
                                            }
                                            View backClickView = binding.backButton;
                                            if (backClickView != null) {
                                                backClickView.setOnClickListener(new LoginClickListener(this, 4));
                                                // When a_2.m is false, the back button gets an icon
                                                // and a start-edge margin; under a_2.m it keeps its
                                                // layout look.
                                                if (!a_2.m(this)) {
                                                    StreamUtils.setIconButton(binding.backButton, 2131231225);
                                                    StreamUtils.applyEdgeMargin(binding.backButton, EdgeSide.START);
                                                }
                                            }
                                            // LoginClickListener picks its action by index: 0
                                            // login button, 1 link view, 2 link text, 3 ultra
                                            // button, 4 back button.
                                            binding.loginButton.setOnClickListener(new LoginClickListener(this, 0));
                                            binding.linkView.setOnClickListener(new LoginClickListener(this, 1));
                                            binding.loginButton.setOnFocusChangeListener(new LoginFocusListener(this, 0));
                                            binding.linkText.setOnClickListener(new LoginClickListener(this, 2));
                                            // Restores the account of a Play purchase: the step the restore dialogs' retry runs.
                                            findViewById(R.id.login_restore_purchase).setOnClickListener(v -> new ViewModelAction(viewModel, 3).invoke());
                                            // Shown only when UltraManager.ultraSales is on and
                                            // a_2.m is false; otherwise the button keeps the
                                            // visibility set in the layout.
                                            if (UltraManager.ultraSales && !a_2.m(this)) {
                                                binding.ultraButton.setVisibility(View.VISIBLE);
                                                binding.ultraButton.setOnClickListener(new LoginClickListener(this, 3));
                                            }
                                            CompoundButton checkButton = binding.checkBox;
                                            // The checkbox is optional, so both its listeners are
                                            // attached only when the view exists.
                                            if (checkButton != null) {
                                                checkButton.setOnCheckedChangeListener(new CheckedChangeListener(0, this));
                                                binding.checkBox.setOnFocusChangeListener(new LoginFocusListener(this, 1));
                                            }
                                            if (!a_2.m(this)) {
                                                // Collapse the header while an input field has focus
                                                ConstraintLayout parent = (ConstraintLayout) binding.logoImage.getParent();
                                                // Both sets are cloned from the same parent:
                                                // expanded keeps the current layout, and collapsed
                                                // alters only the logo and title constraints.
                                                ConstraintSet expanded = new ConstraintSet();
                                                expanded.clone(parent);
                                                ConstraintSet collapsed = new ConstraintSet();
                                                collapsed.clone(parent);
                                                // The same ID is looked up as logoImage in onCreate;
                                                // 8 is View.GONE, so the logo takes no space when
                                                // the header collapses.
                                                collapsed.getConstraint(2131362090).propertySet.visibility = 8;
                                                collapsed.getConstraint(2131362090).layout.verticalBias = 0.0F;
                                                collapsed.getConstraint(2131362551).layout.verticalBias = 0.0F;
                                                // 60 dp in pixels, rounded; for example, density 2.0
                                                // gives 120 px and density 1.5 gives 90 px.
                                                int round = Math.round(getResources().getDisplayMetrics().density
                                                        * 60.0F);
                                                collapsed.getConstraint(2131362551).layout.topMargin = round;
                                                // Two flags shared by the transition, the restore
                                                // action and the layout listener, so all three see
                                                // the same header state.
                                                boolean[] state = {false, false};
                                                FocusLayoutTask transition = new FocusLayoutTask(this, state, parent, collapsed, expanded);
                                                FocusPostListener focusListener = new FocusPostListener(parent, transition);
                                                // One listener serves both fields, so moving focus
                                                // between username and password goes through the
                                                // same transition.
                                                binding.usernameInput.setOnFocusChangeListener(focusListener);
                                                binding.passwordInput.setOnFocusChangeListener(focusListener);
                                                DeferredAction restore = new DeferredAction(this, state, expanded, parent, 2);
                                                // Tapping the root or the header parent runs the
                                                // same restore action.
                                                binding.root.setOnClickListener(new RunnableClickListener(restore, 0));
                                                parent.setOnClickListener(new RunnableClickListener(restore, 1));
                                                parent.getViewTreeObserver()
                                                        .addOnGlobalLayoutListener(new LayoutReadyListener(parent, state, restore));
                                            }
                                            // Only on a fresh start: a recreated activity skips
                                            // this, so the cached link does not open the join
                                            // screen twice.
                                            if (savedInstanceState == null && ServerMapper.isEnabled()) {
                                                JoinLink pendingDeepLink = JoinLink.cachedInstance;
                                                // The cache is cleared before launching, so the link
                                                // is used up exactly once even if the launch is
                                                // repeated later.
                                                JoinLink.cachedInstance = null;
                                                if (pendingDeepLink != null) {
                                                    launchUltraJoin(pendingDeepLink);
                                                }
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup failed; missingId still holds the ID that was being
        // checked.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // The helper is detached and its disposables disposed before releaseInjection runs
        // super.onDestroy, so nothing it holds points back to a destroyed activity.
        final BaseHelper helper = resultHandler;
        if (helper != null) {
            helper.host = null;
            helper.context = null;
            ((CompositeDisposable) helper.disposables).dispose();
        }
        releaseInjection();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 21 is KEYCODE_DPAD_LEFT; this screen handles that key only when a_2.m is false, and
        // every other case goes to default handling.
        if (keyCode == 21 && !a_2.m(this)) {
            View focusedView = getCurrentFocus();
            if (focusedView == null) {
                return super.onKeyDown(keyCode, event);
            }
            // Focus can still move left (17 is View.FOCUS_LEFT), so the key is left to do that;
            // only at the left edge does it leave the screen.
            if (focusedView.focusSearch(17) != null) {
                return super.onKeyDown(keyCode, event);
            }
            if (a_2.m(this)) {
                NavigationUtils.navigateToTvHome(this);
            } else {
                NavigationUtils.navigateToLogin(this);
            }
            // After navigating, the activity finishes and reports the key as consumed.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after onCreate focused the back button, so under a_2.m the username field takes
        // focus on every resume.
        if (a_2.m(getApplicationContext())) {
            binding.usernameInput.requestFocus();
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking on the volatile field builds the manager at most once across
        // threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.componentManager;
    }

    public final void injectOnCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the context-available listener has injected fields before
        // onCreate reads resultHandler.
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHolder = componentManager().getSavedStateHandleHolder();
            this.activityComponent = savedStateHolder;
            if (savedStateHolder.isInvalid()) {
                this.activityComponent.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final void releaseInjection() {
        // Stands in for the usual onDestroy tail: the framework teardown runs, then the
        // saved-state holder is cleared when one was set.
        super.onDestroy();
        SavedStateHandleHolder multiTypeHolder = this.activityComponent;
        if (multiTypeHolder != null) {
            multiTypeHolder.clear();
        }
    }
}
