/*
 * Hilt-style base for SignupAndSubscribeFragment that builds the fragment's dependency component
 * on demand and injects it once on attach. Either onAttach overload first creates a context
 * wrapper through injectIfNeeded. Then inject casts the component to AuthListener and
 * ActivityComponent and copies subscriptionManager and analytics out of its appComponent.
 * getContext and onGetLayoutInflater hand out that wrapper, so code using the fragment's context
 * or inflater sees the component's context.
 */
package app.auth2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;

import com.fenlano.app.ui.signup.SignupAndSubscribeFragment;

import app.analytics2.AnalyticsTracker;
import app.di2.ActivityComponent;
import app.di2.AppComponent;
import app.ui.BaseFragment;

public abstract class SignupAndSubscribeFragmentBase extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {



    /**
     * Holds the Hilt get-context flag, read when the wrapper is made; when it is true, getContext
     * returns the wrapper even after the host context is gone.
     */
    public boolean contextChecked;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;
    public android.content.ContextWrapper componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentManager;
        // Throws IllegalStateException when a wrapper already exists for a different activity, so
        // the fragment cannot attach to a new host while keeping an old wrapper.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // Checked once without the lock, then again inside it, so two threads racing here still
        // create only one manager.
        if (this.generatedComponentManager == null) {
            Object object;
            object = this.componentLock;
            synchronized ((Object) object) {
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
            // Uses super.getContext() rather than this class's override, which calls back into
            // this method and would recurse while the wrapper is still null.
            Context context = super.getContext();
            this.componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        // Both onAttach overloads call this and both can run for one attach, so the flag limits
        // injection to the first call; the casts require the component to implement AuthListener
        // and ActivityComponent.
        if (!this.injected) {
            this.injected = true;
            AuthListener component = (AuthListener) generatedComponent();
            SignupAndSubscribeFragment fragment = (SignupAndSubscribeFragment) this;
            AppComponent appComponent = ((ActivityComponent) component).appComponent;
            fragment.subscriptionManager = appComponent.createAppContext();
            fragment.analytics = (AnalyticsTracker) appComponent.networkInfo.get();
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }

}
