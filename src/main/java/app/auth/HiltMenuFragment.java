/*
 * Base fragment that connects the menu screen to dependency injection. Each attach wraps the host
 * context, builds the generated component lazily and fills the concrete menu fragment's fields
 * once. The wrapper from ensureComponentManager is what getContext and the layout inflater return.
 * injectFragment depends on generatedComponent, and both attach overloads call
 * ensureComponentManager before it.
 */
package app.auth;

import app.analytics2.AnalyticsTracker;
import app.auth.remote.AuthRemoteService;
import app.auth.remote.AuthState;
import app.auth.remote.ServerRepository;
import app.di2.ActivityComponent;
import app.di2.AppComponent;
import app.ui.BaseFragment;
import app.update.UpdateChecker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import com.fenlano.app.ui.main.menu.MenuMainFragment;

import java.util.Optional;

public abstract class HiltMenuFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Created lazily under componentLock; volatile so the double-checked read in
     * generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    /**
     * Context wrapper returned by getContext; null until the first attach, and never replaced once
     * set.
     */
    public ContextWrapper componentManager;
    public boolean disableGetContext;
    /**
     * Guards injectFragment so fields are assigned only on the first attach, even if onAttach runs
     * again.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.componentManager;
        // A second attach passes only if it lands on the same activity as the existing wrapper; a
        // different activity fails this check with an IllegalStateException.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater over the component wrapper, so views inflated by this fragment get
        // that context rather than the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            // Double-checked locking: the second null test stops two threads that both saw null
            // from creating two managers.
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects the fragment's dependencies from the generated component, once.
    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            GeneratedComponent injector = (GeneratedComponent) generatedComponent();
            // The cast fails with ClassCastException if any subclass other than the menu fragment
            // extends this class.
            MenuMainFragment menuMainFragment = (MenuMainFragment) this;
            ActivityComponent activityComponent = (ActivityComponent) injector;
            AppComponent appComponent = activityComponent.appComponent;
            menuMainFragment.appContext = appComponent.createAppContext();
            menuMainFragment.serverRepository = (ServerRepository) appComponent.apiRepository.get();
            menuMainFragment.analytics = (AnalyticsTracker) appComponent.networkInfo.get();
            menuMainFragment.authState = (AuthState) appComponent.serverRepository.get();
            menuMainFragment.deleteAccount = activityComponent.createService();
            menuMainFragment.authRemoteService = (AuthRemoteService) appComponent.userRepository.get();
            menuMainFragment.updateChecker = Optional.of((UpdateChecker) appComponent.lifecycleTracker.get());
        }
    }

    @Override
    public final Context getContext() {
        // With no host context yet this returns null unless the flag read in
        // ensureComponentManager is set; otherwise it returns the wrapper, building it first if
        // needed.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }
}
