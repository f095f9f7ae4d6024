package app.breach.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.play_billing.s0_2;

import app.di2.ActivityComponent;
import app.auth.remote.ApiContext;

/**
 * Injection base for BreachDetailFragment; inject() casts this to that class, so that must be the
 * subclass.
 */
public abstract class HiltSupportFragmentBase extends PartsBottomSheetDialog implements K4.b_2 {
    public I4.h_2 componentContext;
    public boolean hasAttachedContext;
    public volatile I4.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void A(Activity activity) {
        this.P = true;
        I4.h_2 contextWrapper = this.componentContext;
        // Rejects attaching again to a different activity once the component context exists.
        I5.l_2.d(contextWrapper == null || I4.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public final void B(Context context) {
        super.B(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater H(Bundle bundle) {
        LayoutInflater inflater = super.H(bundle);
        return inflater.cloneInContext(new I4.h_2(inflater, this));
    }

    @Override
    public final Object a() {
        // Double-checked locking on the volatile field builds the component manager at most once.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new I4.f_2(this);
                }
            }
        }
        return this.componentManager.a();
    }

    @Override
    public final d0_2 d() {
        return b2.a_2.m(this, super.d());
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context context = super.l();
            this.componentContext = new I4.h_2(context, this);
            this.hasAttachedContext = s0_2.l(super.l());
        }
    }

    public final void inject() {
        if (!this.injected) {
            // Set before injecting so repeated attach callbacks inject only once.
            this.injected = true;
            BreachDetailFragment_GeneratedInjector breachDetailFragment_GeneratedInjector = (BreachDetailFragment_GeneratedInjector) a();
            BreachDetailFragment breachDetailFragment = (BreachDetailFragment) this;
            ActivityComponent activityComponent = (ActivityComponent) breachDetailFragment_GeneratedInjector;
            breachDetailFragment.binding = (ApiContext) activityComponent.appComponent.userService.get();
        }
    }

    @Override
    public final Context l() {
        // Returns null only while detached and no attached context was recorded.
        if (super.l() == null && !this.hasAttachedContext) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }
}
