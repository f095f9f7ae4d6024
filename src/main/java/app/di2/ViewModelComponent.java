package app.di2;

import androidx.lifecycle.SavedStateHandle;

/**
 * ViewModel-scope dependency container.
 * Holds a SavedStateHandle plus one ScopedProvider per ViewModel index.
 */
public final class ViewModelComponent
        implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {

    public final AppComponent appComponent;
    public final SavedStateHandle stateHandle;

    public final ScopedProvider profileStore;
    public final ScopedProvider serverSelectionViewModel;
    public final ScopedProvider connectionStore;
    public final ScopedProvider vpnSessionStore;
    public final ScopedProvider accountStore;
    public final ScopedProvider notificationStore;
    public final ScopedProvider loginStore;
    public final ScopedProvider logoutStore;

    public ViewModelComponent(AppComponent appComponent, ScopedComponent scope, SavedStateHandle stateHandle) {
        this.appComponent = appComponent;
        this.stateHandle = stateHandle;
        profileStore = new ScopedProvider(appComponent, this, 0);
        serverSelectionViewModel = new ScopedProvider(appComponent, this, 1);
        connectionStore = new ScopedProvider(appComponent, this, 2);
        vpnSessionStore = new ScopedProvider(appComponent, this, 3);
        accountStore = new ScopedProvider(appComponent, this, 4);
        notificationStore = new ScopedProvider(appComponent, this, 5);
        loginStore = new ScopedProvider(appComponent, this, 6);
        logoutStore = new ScopedProvider(appComponent, this, 7);
    }

    /** The view models this component creates, keyed by class name; {@link ScopedProvider} index order. */
    @Override
    public java.util.Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        dagger.internal.MapBuilder<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> providers = dagger.internal.MapBuilder.newMapBuilder(8);
        providers.put("app.login.AuthViewModel", (javax.inject.Provider) profileStore);
        providers.put("app.connection2.MainViewModel", (javax.inject.Provider) serverSelectionViewModel);
        providers.put("app.menu.VpnSettingsViewModel", (javax.inject.Provider) connectionStore);
        providers.put("app.auth2.SignupViewModel", (javax.inject.Provider) vpnSessionStore);
        providers.put("app.device.TvApprovalViewModel", (javax.inject.Provider) accountStore);
        providers.put("app.billing.ui.PortForwardViewModel", (javax.inject.Provider) notificationStore);
        providers.put("app.connection2.MainViewModel2", (javax.inject.Provider) loginStore);
        providers.put("app.device.TvsViewModel", (javax.inject.Provider) logoutStore);
        return dagger.internal.LazyClassKeyMap.of(providers.build());
    }

    /** No view model here takes assisted arguments. */
    @Override
    public java.util.Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return java.util.Collections.emptyMap();
    }
}
