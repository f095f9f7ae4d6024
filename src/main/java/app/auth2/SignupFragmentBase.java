/*
 * Hilt-style base for SignupFragment that creates its dependency component lazily and fills in
 * subscriptionManager once, during attach. Each onAttach overload first makes the context wrapper
 * via injectIfNeeded. Then, unless injected is already set, it casts the component to SignupHook
 * and ActivityComponent and asks its appComponent for createAppContext. getContext and
 * onGetLayoutInflater expose the wrapper instead of the raw host context.
 */
package app.auth2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import com.fenlano.app.ui.signup.SignupFragment;

import app.di2.ActivityComponent;
import app.ui.BaseFragment;

public abstract class SignupFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * Holds the Hilt get-context fix flag read when the wrapper was built; if it is false and the
     * host context is null, getContext returns null.
     */
    public boolean contextChecked;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;
    public android.content.ContextWrapper componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentManager;
        // Fails with IllegalStateException when an existing wrapper belongs to an activity other
        // than the one now attaching.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            SignupHook component = (SignupHook) generatedComponent();
            ((SignupFragment) this).subscriptionManager = ((ActivityComponent) component).appComponent.createAppContext();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        // The Activity overload may already have injected during this attach; returning here keeps
        // subscriptionManager from being replaced.
        if (this.injected) {
            return;
        }
        this.injected = true;
        SignupHook component = (SignupHook) generatedComponent();
        ((SignupFragment) this).subscriptionManager = ((ActivityComponent) component).appComponent.createAppContext();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Clones the inflater around a component-aware wrapper, so views inflated for this
        // fragment get that context rather than the plain host.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponentManager == null) {
            Object object;
            object = this.componentLock;
            // Double-checked under componentLock: the volatile field is read again inside the
            // lock, so concurrent callers build only one manager.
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectIfNeeded() {
        if (this.componentManager == null) {
            // Reads super.getContext() directly; the overridden getContext calls this method and
            // would loop while componentManager is null.
            Context context = super.getContext();
            this.componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }

}
