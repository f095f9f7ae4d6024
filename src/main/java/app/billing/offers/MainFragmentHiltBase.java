/*
 * Hilt base for MainFragment. On attach it wraps the fragment's context in a component context,
 * then injects MainFragment's dependencies from the activity component, in that order.
 * generatedComponent lazily creates one FragmentComponentManager shared by both steps. getContext
 * and the layout inflater hand out the wrapped context, so lookups made through them see the Hilt
 * context. The injected flag limits injection to once per instance, even if both onAttach
 * overloads run.
 */
package app.billing.offers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics2.AnalyticsTracker;
import app.auth.remote.ApiContext;
import app.auth.remote.AuthRemoteService;
import app.auth.remote.AuthState;
import app.auth.remote.InAppMessageRepository;
import app.billing.ui.UltraUpgradeFlow;
import app.di2.ActivityComponent;
import app.di2.AppComponent;
import app.ui.BaseFragment;

import com.fenlano.app.ui.main.MainFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import java.util.Optional;

public abstract class MainFragmentHiltBase extends BaseFragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    /**
     * Read from the Hilt flag when the wrapper is first built. When true, getContext keeps
     * returning the wrapper even after the fragment's own context becomes null.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a fully published
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A repeat attach is accepted only for the same activity. If the existing wrapper resolves
        // to a different activity, checkState throws with this message.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check avoids taking the lock on every call, and the
        // inner check stops two threads from each building a manager.
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Runs its body only once. Later attaches keep the first wrapper, which is why
        // onAttach(Activity) first checks that the activity is unchanged.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            // The component is used both as MainFragmentInjector and as ActivityComponent, so it
            // must implement both or the casts throw ClassCastException.
            MainFragmentInjector injector = (MainFragmentInjector) generatedComponent();
            MainFragment mainFragment = (MainFragment) this;
            ActivityComponent activityComponent = (ActivityComponent) injector;
            // optionalState is set to an empty Optional here rather than taken from the component.
            mainFragment.optionalState = Optional.empty();
            AppComponent appComponent = activityComponent.appComponent;
            mainFragment.analytics = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
            mainFragment.authRemoteService = (AuthRemoteService) appComponent.authRemoteServiceProvider.get();
            mainFragment.appContext = appComponent.appContext();
            mainFragment.authState = (AuthState) appComponent.authStateProvider.get();
            mainFragment.messageRepository = (InAppMessageRepository) appComponent.messageRepositoryProvider.get();
            mainFragment.apiContext = (ApiContext) appComponent.apiContextProvider.get();
            mainFragment.ultraUpgradeFlow = (UltraUpgradeFlow) appComponent.ultraUpgradeFlowProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach with the flag unset, this returns null like a plain
        // fragment instead of the wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
