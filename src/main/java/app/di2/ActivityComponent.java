package app.di2;

import app.account.AccountService;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;

import app.auth.AuthHook;
import app.auth.AuthObserver;

import app.auth.remote.ApiContext;
import app.auth.remote.AuthRemoteService;

import app.auth2.AuthErrorMapper;
import app.auth2.AuthListener;
import app.auth2.SignupHook;

import app.billing.offers.BillingHook;
import app.billing.offers.MenuItemMarker;

import app.billing.ui.UltraHook;

import app.breach.ui.BreachHook;
import app.breach.ui.BreachListener;
import app.breach.ui.BreachMarker;

import app.menu.MenuHook;

import app.permissions.DialogHook;
import app.permissions.FragmentHook;

/**
 * Dependency container created from {@link AppComponent} and {@link AppSubcomponent}.
 */
public final class ActivityComponent
        implements FragmentHook,
                   app.billing.offers.ServerListFragmentInjector,
                   app.billing.offers.MainFragmentInjector,
                   DialogHook,
                   BillingHook,
                   MenuItemMarker,
                   BreachMarker,
                   BreachHook,
                   BreachListener,
                   AuthObserver,
                   AuthHook,
                   MenuHook,
                   SignupHook,
                   AuthErrorMapper,
                   AuthListener,
                   UltraHook,
                   dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
                   dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.FragmentComponent {

    public final AppComponent appComponent;
    public final AppSubcomponent parent;

    public ActivityComponent(AppComponent appComponent, AppSubcomponent parent) {
        this.appComponent = appComponent;
        this.parent = parent;
    }

    public final AccountService createService() {
        AppComponent appComp = appComponent;
        AuthRemoteService userRepo = (AuthRemoteService) appComp.userRepository.get();
        AppPreferences appCtx = appComp.createAppContext();
        AnalyticsTracker lifecycleTracker = (AnalyticsTracker) appComp.networkInfo.get();
        ApiContext userService = (ApiContext) appComp.userService.get();
        return new AccountService(userRepo, appCtx, lifecycleTracker, userService);
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return parent.getHiltInternalFactoryFactory();
    }
}
