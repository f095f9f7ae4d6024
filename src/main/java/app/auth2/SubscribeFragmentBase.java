package app.auth2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.play_billing.s0_2;
import com.fenlano.app.ui.signup.SubscribeFragment;

import app.analytics2.AnalyticsTracker;
import app.di2.ActivityComponent;
import app.ui.BaseFragment;

/**
 * Injection base for SubscribeFragment; only the analytics tracker is injected.
 */
public abstract class SubscribeFragmentBase extends BaseFragment implements K4.b_2 {
    public boolean contextChecked;
    public volatile I4.f_2 generatedComponentManager;
    public I4.h_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void A(Activity activity) {
        P = true;
        I4.h_2 contextWrapper = this.componentManager;
        // The wrapper is bound to one activity, so attaching to another must fail.
        I5.l_2.d(contextWrapper == null || I4.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        return onGetLayoutInflater.cloneInContext(new I4.h_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object a() {
        // The component manager is created once under componentLock and read lock-free afterwards.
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
    public final void inject() {
        // Guarded by injected since both A and B call this.
        if (!this.injected) {
            this.injected = true;
            AuthErrorMapper component = (AuthErrorMapper) a();
            ((SubscribeFragment) this).analytics = (AnalyticsTracker) ((ActivityComponent) component).appComponent.networkInfo.get();
        }
    }
    @Override
    public final Context l() {
        // Before attachment null is returned instead of creating the wrapper early.
        if (super.l() == null && !this.contextChecked) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }
}
