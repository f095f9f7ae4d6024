package app.device;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenlano.app.ui.intro.stories.IntroStoriesActivity;
import com.fenlano.app.ui.introTv.CreateAccountFragment;
import com.fenlano.app.ui.introTv.IntroTvActivity;
import com.fenlano.app.ui.introTv.MainIntroTvFragment;
import com.fenlano.app.ui.launcher.LauncherActivity;
import com.fenlano.app.ui.login.LoginActivity;
import com.fenlano.app.ui.main.MainActivity;
import com.fenlano.app.ui.quantum.QuantumSafeActivity;
import com.fenlano.app.ui.signup.SignupActivity;

import app.auth.remote.ApiContext;
import app.auth.remote.AuthState;

import app.analytics2.AnalyticsTracker;
import app.login.LoginResultHandler;
import app.di2.AppSubcomponent;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Injects an activity's fields once its context is available, before onCreate reads them; kind
 * selects the activity: 0 signing in a TV, 1 the list of TVs, 3 the intro stories, 4 the TV intro (and its pages), 5 the launcher, 6 sign-in, 7 the main screen, 8 sign-up, 9 the quantum-safe screen. The first
 * call marks the activity injected, so a later context does not inject again. Each kind builds
 * the activity's component ({@link AppSubcomponent}) and fills the fields from the application
 * component it belongs to.
 */
public final class ActivityInjector implements OnContextAvailableListener {
    public final Object activity;
    public final int kind;

    public ActivityInjector(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (kind) {
            case 3: {
                // The stories keep their injected flag private, so only the analytics field is
                // filled here.
                IntroStoriesActivity stories = (IntroStoriesActivity) activity;
                AppSubcomponent component = (AppSubcomponent) stories.generatedComponent();
                stories.analytics = (AnalyticsTracker) component.appComponent.networkInfo.get();
                return;
            }
            case 4: {
                IntroTvActivity introTv = (IntroTvActivity) activity;
                if (!introTv.injected) {
                    introTv.injected = true;
                    // No injected fields: building the component is all the injection does.
                    AppSubcomponent component = (AppSubcomponent) introTv.generatedComponent();
                    // Its pages are injected as they attach, as their generated bases would in onAttach.
                    introTv.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentPreAttached(FragmentManager manager, Fragment fragment, Context context) {
                            AnalyticsTracker analytics = (AnalyticsTracker) component.appComponent.networkInfo.get();
                            if (fragment instanceof MainIntroTvFragment) {
                                ((MainIntroTvFragment) fragment).setAnalytics(analytics);
                            } else if (fragment instanceof CreateAccountFragment) {
                                ((CreateAccountFragment) fragment).analytics = analytics;
                            }
                        }
                    }, true);
                }
                return;
            }
            case 5: {
                LauncherActivity launcher = (LauncherActivity) activity;
                if (!launcher.injected) {
                    launcher.injected = true;
                    AppSubcomponent component = (AppSubcomponent) launcher.generatedComponent();
                    launcher.session = component.appComponent.createAppContext();
                }
                return;
            }
            case 6: {
                LoginActivity login = (LoginActivity) activity;
                if (!login.injected) {
                    login.injected = true;
                    AppSubcomponent component = (AppSubcomponent) login.generatedComponent();
                    login.preferences = component.appComponent.createAppContext();
                    login.analytics = (AnalyticsTracker) component.appComponent.networkInfo.get();
                    login.resultHandler = new LoginResultHandler();
                    login.resultHandler.session = login.preferences;
                    login.resultHandler.tracker = login.analytics;
                }
                return;
            }
            case 7: {
                MainActivity main = (MainActivity) activity;
                if (!main.getInjected()) {
                    main.setInjected(true);
                    AppSubcomponent component = (AppSubcomponent) main.generatedComponent();
                    main.prefHelper = component.appComponent.createAppContext();
                    main.breachScanner = (ApiContext) component.appComponent.userService.get();
                }
                return;
            }
            case 8: {
                // Sign-up injects no fields of its own: its fragments take theirs from this component.
                SignupActivity signup = (SignupActivity) activity;
                if (!signup.injected) {
                    signup.injected = true;
                    signup.generatedComponent();
                }
                return;
            }
            case 9: {
                QuantumSafeActivity quantumSafe = (QuantumSafeActivity) activity;
                if (!quantumSafe.injected) {
                    quantumSafe.injected = true;
                    AppSubcomponent component = (AppSubcomponent) quantumSafe.generatedComponent();
                    quantumSafe.prefs = component.appComponent.createAppContext();
                    quantumSafe.analytics = (AnalyticsTracker) component.appComponent.networkInfo.get();
                    quantumSafe.protocolMove = (AuthState) component.appComponent.authStateProvider.get();
                }
                return;
            }
            default:
                // Signing in a TV (kind 0) and the list of TVs (kind 1) inject no fields; building
                // their component is all the injection does.
                ((GeneratedComponentManager<?>) activity).generatedComponent();
        }
    }
}
