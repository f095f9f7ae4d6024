/*
 * Does the same attach-time setup for BreachDetailFragment: it builds a context wrapper on attach,
 * injects once, and serves the wrapper from getContext and the layout inflater. Its only injected
 * value is an ApiContext from the user service provider, stored in the fragment's binding field.
 */
package app.breach.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;


import app.di2.ActivityComponent;
import app.auth.remote.ApiContext;

public abstract class HiltSupportFragmentBase extends PartsBottomSheetDialog implements dagger.hilt.internal.GeneratedComponentManager {
    public android.content.ContextWrapper componentContext;
    public boolean hasAttachedContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Prevents a later onAttach from injecting a second ApiContext into binding.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentContext;
        // A stored wrapper from a previous attach is accepted only when it resolves to the same
        // activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        // Runs after the base attach so the base context exists for the wrapper.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone keeps the inflater's settings but swaps in the wrapper as its context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The lock is taken only on the first call; later calls read the volatile field directly.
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
        // Layers the Hilt factory over the default one, which it receives as a fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // The flag decides whether getContext keeps answering with the wrapper after the base
            // context is gone.
            this.hasAttachedContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            BreachMarker breachDetailFragment_GeneratedInjector = (BreachMarker) generatedComponent();
            // Works only when this instance is a BreachDetailFragment.
            BreachDetailFragment breachDetailFragment = (BreachDetailFragment) this;
            ActivityComponent activityComponent = (ActivityComponent) breachDetailFragment_GeneratedInjector;
            // Same user service provider that the other fragments in this package receive as
            // store.
            breachDetailFragment.binding = (ApiContext) activityComponent.appComponent.userService.get();
        }
    }

    @Override
    public final Context getContext() {
        // Null is returned only while the fragment has no base context and the flag is false.
        if (super.getContext() == null && !this.hasAttachedContext) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }
}
