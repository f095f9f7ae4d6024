package app.di2;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.analytics2.ConnectionTracker;

import app.network.api.ApiService;

import app.auth.remote.ApiContext;
import app.auth.remote.AuthRemoteService;
import app.auth.remote.AuthState;
import app.auth.remote.InAppMessageRepository;
import app.auth.remote.RestApiHolder;
import app.auth.remote.ServerRepository;
import app.auth.remote.TwoFaTokenStore;

import app.billing.ui.UltraUpgradeFlow;
import app.billing.ui.UpgradeStore;

import app.ultra.ApiClient;
import app.ultra.UltraManager;

import app.update.UpdateViewModel;

import android.app.Application;
import android.content.Context;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * Creates the bindings of {@link AppComponent}, selected by provider index.
 */
public final class BindingFactory implements dagger.internal.Provider {
    public final AppComponent component;
    public final int providerId;

    public BindingFactory(AppComponent component, int providerId) {
        this.component = component;
        this.providerId = providerId;
    }

    @Override
    public Object get() {
        AppComponent c = component;
        switch (providerId) {
            case 0: {
                Context ctx = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(c.appModule);
                ApiService api = AppComponent.createApi();
                AppPreferences settings = c.createAppContext();
                return new ServerRepository(api, settings, ctx);
            }
            case 1: {
                Application app = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(c.appModule);
                dagger.internal.Provider ctxProv = c.networkInfo;
                dagger.Lazy lp = dagger.internal.DoubleCheck.lazy(ctxProv);
                return new UpdateViewModel(app, lp);
            }
            case 2: {
                Application app = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(c.appModule);
                AppPreferences settings = c.createAppContext();
                return new AnalyticsTracker(app, settings);
            }
            case 3: {
                AppPreferences settings = c.createAppContext();
                AnalyticsTracker lifecycle = (AnalyticsTracker) c.networkInfo.get();
                ServerRepository repo = (ServerRepository) c.apiRepository.get();
                return new AuthState(settings, lifecycle, repo);
            }
            case 4: {
                AnalyticsTracker lifecycle = (AnalyticsTracker) c.networkInfo.get();
                AppPreferences settings = c.createAppContext();
                dagger.internal.Provider repProv = c.serverRepository;
                dagger.Lazy lp = dagger.internal.DoubleCheck.lazy(repProv);
                return new ConnectionTracker(lifecycle, settings, lp);
            }
            case 5: {
                ApiService api = AppComponent.createApi();
                AppPreferences settings = c.createAppContext();
                AnalyticsTracker lifecycle = (AnalyticsTracker) c.networkInfo.get();
                return new ApiContext(api, settings, lifecycle);
            }
            case 6: {
                Application app = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(c.appModule);
                ApiService api = AppComponent.createApi();
                AppPreferences settings = c.createAppContext();
                return new ApiClient(app, api, settings);
            }
            case 7: {
                AppPreferences settings = c.createAppContext();
                return new UltraManager(settings);
            }
            case 8: {
                Application app = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(c.appModule);
                ApiService api = AppComponent.createApi();
                AppPreferences settings = c.createAppContext();
                ServerRepository repo = (ServerRepository) c.apiRepository.get();
                TwoFaTokenStore tokenStore = (TwoFaTokenStore) c.tokenStore.get();
                return new InAppMessageRepository(app, api, settings, repo, tokenStore);
            }
            case 9: {
                AppPreferences settings = c.createAppContext();
                return new TwoFaTokenStore(settings);
            }
            case 10: {
                ApiService api = AppComponent.createApi();
                return new AuthRemoteService(api);
            }
            case 11: {
                Application app = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(c.appModule);
                AuthRemoteService userRepo = (AuthRemoteService) c.userRepository.get();
                AppPreferences settings = c.createAppContext();
                UltraManager store = (UltraManager) c.preferenceStore.get();
                UpgradeStore upgradeStore = (UpgradeStore) c.settingsRepository.get();
                return new UltraUpgradeFlow(app, userRepo, settings, store, upgradeStore);
            }
            case 12: {
                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(c.appModule);
                AuthRemoteService userRepo = (AuthRemoteService) c.userRepository.get();
                c.createAppContext();
                TwoFaTokenStore tokenStore = (TwoFaTokenStore) c.tokenStore.get();
                UltraManager store = (UltraManager) c.preferenceStore.get();
                Intrinsics.checkNotNullParameter(userRepo, "userRepository");
                Intrinsics.checkNotNullParameter(tokenStore, "twoFactorStore");
                Intrinsics.checkNotNullParameter(store, "store");
                return new UpgradeStore();
            }
            case 13: {
                ApiService api = AppComponent.createApi();
                return new RestApiHolder(api);
            }
            default:
                throw new AssertionError(providerId);
        }
    }
}
