/*
 * Base fragment that fills MenuBlocksFragment's fields from component providers when it is
 * attached. Either attach callback, B(Context) or A(Activity), first creates the context wrapper
 * in componentManager once and then runs injectMenuFragment, which the injected flag limits to a
 * single pass. a() lazily builds one cached component with double-checked locking on lock, and
 * injectMenuFragment casts that result to reach the app-level providers. l() returns the wrapper
 * in place of the plain context, and H() clones the inflater around a new wrapper.
 */
package app.menu;

import app.auth.remote.ApiContext;
import app.auth.remote.AuthRemoteService;
import app.auth.remote.InAppMessageRepository;
import app.auth.remote.TwoFactorStore;

import app.analytics2.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.BaseFragment;

import cache.CacheStore;

import com.google.android.gms.internal.play_billing.s0_2;
import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment;

import app.di2.ActivityComponent;
import app.di2.AppComponent;

import java.util.Optional;

import update.SelfUpdater;
import app.billing.ui.UltraUpgradeFlow;

public abstract class HiltBaseFragment extends BaseFragment implements K4.b_2 {
    public volatile I4.f_2 cachedComponent;
    public I4.h_2 componentManager;
    /**
     * Holds the result of s0_2.l on the base context, taken when the wrapper is built; l()
     * consults it when the base context is null.
     */
    public boolean hasContext;
    public boolean injected = false;
    public final Object lock = new Object();

    public final void injectIfNeeded() {
        // Only the first call builds the wrapper. Later attaches reuse it, so it keeps the base
        // context from the first attach.
        if(this.componentManager == null) {
            Context context = super.l();
            this.componentManager = new I4.h_2(context, this);
            this.hasContext = s0_2.l(super.l());
        }
    }

    @Override
    public final void B(Context context) {
        super.B(context);
        this.injectIfNeeded();
        this.injectMenuFragment();
    }

    @Override
    public final void A(Activity activity) {
        boolean sameContext = true;
        this.P = true;
        I4.h_2 viewComponentManager = this.componentManager;
        // sameContext becomes false only when a wrapper already exists and I4.f_2.c returns an
        // activity other than the one passed in. The flag is then passed to I5.l_2.d with the
        // message about retained fragments.
        if(viewComponentManager != null && I4.f_2.c(viewComponentManager) != activity) {
            sameContext = false;
        }
        I5.l_2.d(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectIfNeeded();
        this.injectMenuFragment();
    }

    @Override
    public final LayoutInflater H(Bundle bundle) {
        LayoutInflater layoutInflater = super.H(bundle);
        return layoutInflater.cloneInContext(new I4.h_2(layoutInflater, this));
    }

    @Override
    public final Object a() {
        // The first null test skips the lock once the component exists. The second test, made
        // under the lock, stops two threads from each creating one.
        if(this.cachedComponent == null) {
            Object generatedComponentManager = this.lock;
            synchronized(generatedComponentManager) {
                if(this.cachedComponent == null) {
                    this.cachedComponent = new I4.f_2(this);
                }
            }
        }
        return this.cachedComponent.a();
    }

    @Override
    public final androidx.lifecycle.d0_2 d() {
        return b2.a_2.m(this, super.d());
    }

    @Override
    public final Context l() {
        // Returns null only when there is no base context and hasContext is false. Otherwise it
        // makes sure the wrapper exists and returns it in place of the base context.
        if(super.l() == null && !hasContext) {
            return null;
        }
        this.injectIfNeeded();
        return this.componentManager;
    }

    public final void injectMenuFragment() {
        if(this.injected) {
            return;
        }
        // The flag is set before any field is filled, so a second attach callback skips the whole
        // block.
        this.injected = true;
        MenuBlocksFragmentInjector injector = (MenuBlocksFragmentInjector) this.a();
        ActivityComponent component = (ActivityComponent) injector;
        AppComponent appComponent = component.appComponent;
        MenuBlocksFragment fragment = (MenuBlocksFragment)this;
        fragment.prefs = appComponent.createAppContext();
        fragment.analytics = (AnalyticsTracker)appComponent.networkInfo.get();
        fragment.breachScanner = (ApiContext)appComponent.userService.get();
        CacheStore cacheStore = new CacheStore((AuthRemoteService)appComponent.userRepository.get(), appComponent.createAppContext(), (AnalyticsTracker)appComponent.networkInfo.get(), (TwoFactorStore)appComponent.tokenStore.get());
        fragment.emailChanger = cacheStore;
        fragment.messages = (InAppMessageRepository)appComponent.authRepository.get();
        fragment.userRepository = (AuthRemoteService)appComponent.userRepository.get();
        fragment.profileEditor = component.createService();
        fragment.ultraCheckout = (UltraUpgradeFlow)appComponent.accountRepository.get();
        fragment.selfUpdater = Optional.of((SelfUpdater)appComponent.lifecycleTracker.get());
    }
}
