package app.di2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.analytics2.AnalyticsTracker;
import app.analytics2.AppPreferences;
import app.analytics2.ConnectionTracker;

import app.network.api.ApiService;

import app.auth.remote.AuthRemoteService;
import app.auth.remote.AuthState;
import app.auth.remote.RestApiHolder;
import app.auth.remote.ServerRepository;
import app.auth.remote.TwoFaTokenStore;

import app.auth2.SignupViewModel;

import app.billing.ui.PortForwardViewModel;

import app.connection2.MainViewModel;
import app.connection2.MainViewModel2;

import app.device.TvApprovalViewModel;
import app.device.TvsViewModel;

import app.login.AuthViewModel;

import app.menu.VpnSettingsViewModel;

import app.ultra.ApiClient;
import app.ultra.UltraManager;

/**
 * Creates the ViewModels of {@link ViewModelComponent}, selected by provider index.
 */
public final class ScopedProvider implements dagger.internal.Provider {
    public final ViewModelComponent scope;
    public final int providerId;
    public final AppComponent appComponent;

    public ScopedProvider(AppComponent appComponent, ViewModelComponent scope, int providerId) {
        this.appComponent = appComponent;
        this.scope = scope;
        this.providerId = providerId;
    }

    @Override
    public Object get() {
        ViewModelComponent vmComp = scope;
        AppComponent appComp = vmComp.appComponent;
        AppComponent c = appComponent;
        dagger.hilt.android.internal.modules.ApplicationContextModule mod = c.appModule;
        SavedStateHandle handle = vmComp.stateHandle;
        switch (providerId) {
            case 0: {
                Context ctx = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(mod);
                ApiService api = AppComponent.createApi();
                AuthRemoteService userRepo = (AuthRemoteService) c.userRepository.get();
                AppPreferences settings = c.createAppContext();
                TwoFaTokenStore tokenStore = (TwoFaTokenStore) c.tokenStore.get();
                return new AuthViewModel(api, userRepo, settings, tokenStore, ctx);
            }
            case 1: {
                Application app = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(mod);
                AppPreferences settings = c.createAppContext();
                ServerRepository repo = (ServerRepository) c.apiRepository.get();
                AuthRemoteService userRepo = (AuthRemoteService) c.userRepository.get();
                TwoFaTokenStore tokenStore = (TwoFaTokenStore) c.tokenStore.get();
                UltraManager ultraMgr = (UltraManager) c.preferenceStore.get();
                MainViewModel vm1 = new MainViewModel(app, settings, repo, userRepo, tokenStore, ultraMgr, handle);
                AnalyticsTracker lifecycle = (AnalyticsTracker) appComp.networkInfo.get();
                vm1.analytics = lifecycle;
                ConnectionTracker serverListProv = (ConnectionTracker) appComp.serverListProvider.get();
                vm1.connectionAnalytics = serverListProv;
                AuthState userState = (AuthState) appComp.serverRepository.get();
                vm1.protocolMove = userState;
                return vm1;
            }
            case 2: {
                AppPreferences settings = c.createAppContext();
                ServerRepository repo = (ServerRepository) c.apiRepository.get();
                RestApiHolder userService = (RestApiHolder) c.apiService.get();
                AnalyticsTracker lifecycle = (AnalyticsTracker) c.networkInfo.get();
                AuthState userState = (AuthState) c.serverRepository.get();
                return new VpnSettingsViewModel(settings, repo, userService, lifecycle, userState);
            }
            case 3: {
                Application mod2 = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(mod);
                AppPreferences settings = c.createAppContext();
                AnalyticsTracker lifecycle = (AnalyticsTracker) c.networkInfo.get();
                AuthRemoteService userRepo = (AuthRemoteService) c.userRepository.get();
                ServerRepository repo1 = (ServerRepository) c.apiRepository.get();
                TwoFaTokenStore tokenStore = (TwoFaTokenStore) c.tokenStore.get();
                SignupViewModel vm3 = new SignupViewModel(mod2, handle, settings, lifecycle, userRepo, repo1, tokenStore);
                return vm3;
            }
            case 4: {
                Application mod2 = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(mod);
                AuthRemoteService userRepo = (AuthRemoteService) c.userRepository.get();
                AppPreferences settings = c.createAppContext();
                TwoFaTokenStore tokenStore = (TwoFaTokenStore) c.tokenStore.get();
                return new TvApprovalViewModel(mod2, userRepo, settings, tokenStore);
            }
            case 5: {
                ApiClient userRepo = (ApiClient) c.sessionApi.get();
                UltraManager ultra = (UltraManager) c.preferenceStore.get();
                return new PortForwardViewModel(userRepo, ultra);
            }
            case 6: {
                Application mod2 = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(mod);
                AppPreferences settings = c.createAppContext();
                AuthRemoteService userRepo = (AuthRemoteService) c.userRepository.get();
                ServerRepository serverRepo = (ServerRepository) c.apiRepository.get();
                UltraManager ultraMgr = (UltraManager) c.preferenceStore.get();
                MainViewModel2 vm6 = new MainViewModel2(mod2, settings, userRepo, serverRepo, ultraMgr);
                AnalyticsTracker lifecycle = (AnalyticsTracker) appComp.networkInfo.get();
                return vm6;
            }
            case 7: {
                Application mod2 = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(mod);
                AuthRemoteService userRepo = (AuthRemoteService) c.userRepository.get();
                AppPreferences settings = c.createAppContext();
                return new TvsViewModel(mod2, userRepo, settings);
            }
            default:
                throw new AssertionError(providerId);
        }
    }
}
