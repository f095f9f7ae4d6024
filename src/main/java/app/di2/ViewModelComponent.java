package app.di2;

import androidx.lifecycle.SavedStateHandle;

/**
 * ViewModel-scope dependency container.
 * Holds a SavedStateHandle plus one ScopedProvider per ViewModel index.
 */
public final class ViewModelComponent
        implements H4.e_2, K4.a_2 {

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
}
