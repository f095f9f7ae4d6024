/*
 * Hilt-style base for SubscribeFragment that builds the fragment's dependency component on first
 * use and, through inject, sets the analytics field once from the component's appComponent. Attach
 * creates the context wrapper before injecting, and getContext and onGetLayoutInflater hand that
 * wrapper out. The component must implement both AuthErrorMapper and ActivityComponent, or the
 * casts in inject throw ClassCastException.
 */
package app.auth2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import com.fenlano.app.ui.signup.SubscribeFragment;

import app.analytics2.AnalyticsTracker;
import app.di2.ActivityComponent;
import app.ui.BaseFragment;

public abstract class SubscribeFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
    public boolean contextChecked;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;
    /**
     * The fragment's context wrapper; it is null until injectIfNeeded first runs and is not reset
     * afterwards.
     */
    public android.content.ContextWrapper componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentManager;
        // Rejects an attach to a different activity when a wrapper from an earlier attach exists.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation: the unlocked read keeps later calls cheap, and the locked
        // re-read stops two threads from making separate managers.
        if (this.generatedComponentManager == null) {
            Object object;
            object = this.componentLock;
            synchronized (object) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }
    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's fragment factory, so view models created here can
        // receive injected dependencies.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
        public final void injectIfNeeded() {
        if (this.componentManager == null) {
            // Must use super.getContext(): this class's getContext calls injectIfNeeded and would
            // recurse before the wrapper exists.
            Context context = super.getContext();
            this.componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    public final void inject() {
        // Guards against the two onAttach overloads both injecting during one attach.
        if (!this.injected) {
            this.injected = true;
            AuthErrorMapper component = (AuthErrorMapper) generatedComponent();
            ((SubscribeFragment) this).analytics = (AnalyticsTracker) ((ActivityComponent) component).appComponent.networkInfo.get();
        }
    }
    @Override
    public final Context getContext() {
        // With no host context and the fix flag off, reports null instead of building a wrapper
        // around a null context.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }
}
