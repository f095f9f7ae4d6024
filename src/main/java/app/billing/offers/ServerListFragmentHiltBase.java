/*
 * Hilt base for ServerListFragment. On attach it builds a component context wrapper once, then
 * inject copies four dependencies from the activity component's app component into the fragment's
 * fields. generatedComponent lazily creates a FragmentComponentManager under a lock, and
 * getContext and the layout inflater return the wrapped context. The injected flag keeps repeated
 * attaches from injecting twice.
 */
package app.billing.offers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics2.AnalyticsTracker;
import app.auth.remote.InAppMessageRepository;
import app.billing.ui.UltraUpgradeFlow;
import app.di2.ActivityComponent;
import app.di2.AppComponent;
import app.ui.BaseFragment;

import com.fenlano.app.ui.main.ServerListFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ServerListFragmentHiltBase extends BaseFragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    /**
     * Set when the wrapper is first built. When true, getContext still returns the wrapper after
     * the fragment's own context is gone.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so that the unlocked first check in generatedComponent sees a fully constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A second attach must resolve to the same activity as the existing wrapper, otherwise
        // checkState throws.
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
        // Inflated views get a context that wraps the inflater, so lookups made from those views
        // reach this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: no lock once the manager exists, and at most one manager if
        // threads race on first use.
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
        // Only the first call builds the wrapper and reads the flag. Later calls keep both values.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            // The generated component must be usable as both ServerListFragmentInjector and
            // ActivityComponent, or the casts throw ClassCastException.
            ServerListFragmentInjector injector = (ServerListFragmentInjector) generatedComponent();
            ServerListFragment serverListFragment = (ServerListFragment) this;
            AppComponent appComponent = ((ActivityComponent) injector).appComponent;
            // Each provider result is cast to the field's type, so a provider returning another
            // type throws ClassCastException here.
            serverListFragment.messages = (InAppMessageRepository) appComponent.authRepository.get();
            // prefHelper comes from createAppContext rather than from a provider.
            serverListFragment.prefHelper = appComponent.createAppContext();
            serverListFragment.analytics = (AnalyticsTracker) appComponent.networkInfo.get();
            serverListFragment.ultraCheckout = (UltraUpgradeFlow) appComponent.accountRepository.get();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null before attach, or after detach when the flag is unset, instead of creating
        // a wrapper from a null context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
