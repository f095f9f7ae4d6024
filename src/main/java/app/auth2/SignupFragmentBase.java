package app.auth2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.play_billing.s0_2;
import com.fenlano.app.ui.signup.SignupFragment;

import app.di2.ActivityComponent;
import app.ui.BaseFragment;

/**
 * Same injection scheme as the other fragment bases, but injects only the subscription manager,
 * with the logic written inline in both attach callbacks.
 */
public abstract class SignupFragmentBase extends BaseFragment implements K4.b_2 {

    public boolean contextChecked;
    public volatile I4.f_2 generatedComponentManager;
    public I4.h_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void A(Activity activity) {
        this.P = true;
        I4.h_2 contextWrapper = this.componentManager;
        // Reattaching to another activity fails here because the wrapper still holds the first
        // context.
        I5.l_2.d(contextWrapper == null || I4.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            SignupFragmentComponent component = (SignupFragmentComponent) a();
            ((SignupFragment) this).subscriptionManager = ((ActivityComponent) component).appComponent.createAppContext();
        }
    }

    @Override
    public final void B(Context context) {
        super.B(context);
        injectIfNeeded();
        // A may already have injected; the flag keeps injection to one pass.
        if (this.injected) {
            return;
        }
        this.injected = true;
        SignupFragmentComponent component = (SignupFragmentComponent) a();
        ((SignupFragment) this).subscriptionManager = ((ActivityComponent) component).appComponent.createAppContext();
    }

    @Override
    public final LayoutInflater H(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.H(bundle);
        return onGetLayoutInflater.cloneInContext(new I4.h_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object a() {
        // Double-checked locking on componentLock; the volatile field makes the published instance
        // visible.
        if (this.generatedComponentManager == null) {
            Object object;
            object = this.componentLock;
            synchronized (object) {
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

    public final void injectIfNeeded() {
        if (this.componentManager == null) {
            Context context = super.l();
            this.componentManager = new I4.h_2(context, this);
            this.contextChecked = s0_2.l(super.l());
        }
    }

    @Override
    public final Context l() {
        // With no host context and no check recorded, no wrapper is created and null is returned.
        if (super.l() == null && !this.contextChecked) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }

}
