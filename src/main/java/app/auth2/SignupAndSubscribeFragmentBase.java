package app.auth2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.play_billing.s0_2;
import com.fenlano.app.ui.signup.SignupAndSubscribeFragment;

import app.analytics2.AnalyticsTracker;
import app.di2.ActivityComponent;
import app.di2.AppComponent;
import app.ui.BaseFragment;

/**
 * Field injection for SignupAndSubscribeFragment, run once whichever attach callback arrives
 * first.
 */
public abstract class SignupAndSubscribeFragmentBase extends BaseFragment implements K4.b_2 {



    public boolean contextChecked;
    public volatile I4.f_2 generatedComponentManager;
    public I4.h_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void A(Activity activity) {
        this.P = true;
        I4.h_2 contextWrapper = this.componentManager;
        // A fragment must not be reattached to a different activity, since the wrapped context
        // would still point to the old one.
        I5.l_2.d(contextWrapper == null || I4.f_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        inject();
    }

    @Override
    public final void B(Context context) {
        super.B(context);
        injectIfNeeded();
        inject();
    }

    @Override
    public final LayoutInflater H(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.H(bundle);
        // Inflated views receive the wrapped context so they resolve dependencies through this
        // fragment.
        return onGetLayoutInflater.cloneInContext(new I4.h_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object a() {
        // Double-checked locking; generatedComponentManager is volatile so other threads see a
        // fully built instance.
        if (this.generatedComponentManager == null) {
            Object object;
            object = this.componentLock;
            synchronized ((Object) object) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new I4.f_2(this);
                }
            }
        }
        return this.generatedComponentManager.a();
    }

    @Override
    public final d0_2 d() {
        return b2.a_2.m(this, super.d());
    }

    /**
     * The wrapper is made only once, when the component manager is still null.
     */
    public final void injectIfNeeded() {
        if (this.componentManager == null) {
            Context context = super.l();
            this.componentManager = new I4.h_2(context, this);
            contextChecked = s0_2.l(super.l());
        }
    }

    public final void inject() {
        // injected guards against a second injection when both A and B run.
        if (!this.injected) {
            this.injected = true;
            MessageLevelMapping component = (MessageLevelMapping) a();
            SignupAndSubscribeFragment fragment = (SignupAndSubscribeFragment) this;
            AppComponent appComponent = ((ActivityComponent) component).appComponent;
            fragment.subscriptionManager = appComponent.createAppContext();
            fragment.analytics = (AnalyticsTracker) appComponent.networkInfo.get();
        }
    }

    @Override
    public final Context l() {
        // Returns null before attachment so callers see no context rather than an empty wrapper.
        if (super.l() == null && !contextChecked) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }

}
