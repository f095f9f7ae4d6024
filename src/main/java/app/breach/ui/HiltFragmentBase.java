/*
 * Attaches a dependency-injection component to BreachInputFragment and sets its store once.
 * onAttach builds a context wrapper from the base context and calls inject, which reads the user
 * service provider from the activity component. getContext and onGetLayoutInflater then return
 * that wrapper. Because inject runs during attach, store is ready before onViewCreated reads it.
 */
package app.breach.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;


import app.di2.ActivityComponent;
import app.auth.remote.ApiContext;

public abstract class HiltFragmentBase extends PartsBottomSheetDialog implements dagger.hilt.internal.GeneratedComponentManager {
    public android.content.ContextWrapper componentContext;
    public boolean hasAttachedContext;
    /**
     * Read outside the lock in generatedComponent, so it is volatile to let that lock-free check
     * see a complete object.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before any field is written, so repeated attach calls inject only once.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentContext;
        // Fails when this fragment is attached again to a different activity than the one its
        // wrapper came from.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        // The base attach must finish first, because the wrapper is built from the context it
        // sets.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater over the fragment's wrapper so the views it inflates use the
        // injected context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Checked twice, outside and inside the lock, so only one manager is created even when
        // threads race.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            // Reads the base context through super to avoid looping through the overriding
            // getContext.
            Context context = super.getContext();
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.hasAttachedContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            BreachHook breachInputFragment_GeneratedInjector = (BreachHook) generatedComponent();
            // The cast ties this base to BreachInputFragment only.
            BreachInputFragment breachInputFragment = (BreachInputFragment) this;
            ActivityComponent activityComponent = (ActivityComponent) breachInputFragment_GeneratedInjector;
            breachInputFragment.store = (ApiContext) activityComponent.appComponent.userService.get();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when there is no base context, unless the flag says to keep serving the
        // wrapper.
        if (super.getContext() == null && !this.hasAttachedContext) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }
}
