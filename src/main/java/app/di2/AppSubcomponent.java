package app.di2;

import app.auth2.AuthCallbacks;

import app.billing.offers.LayoutMarker;

import app.billing.ui.Marker;

import app.connection.ConnectionListener;

import app.device.DeviceListener;
import app.device.TvApprovalMarker;

import app.icons.IconMarker;

import app.launch.ActivityHook;

import app.login.LoginHook;

import app.observer.ObserverHook;

import app.permissions.PermissionHook;

import java.util.Collections;
import java.util.Map;

/**
 * Dependency container created from {@link AppComponent} and {@link ScopedComponent}.
 */
public final class AppSubcomponent
        implements TvApprovalMarker,
                   DeviceListener,
                   ActivityHook,
                   IconMarker,
                   PermissionHook,
                   ObserverHook,
                   LoginHook,
                   LayoutMarker,
                   ConnectionListener,
                   AuthCallbacks,
                   Marker,
                   dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
                   dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
                   dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ActivityComponent {

    public final AppSubcomponent selfRef;
    public final AppComponent appComponent;
    public final ScopedComponent scope;

    public AppSubcomponent(AppComponent appComponent, ScopedComponent scope) {
        this.selfRef = this;
        this.appComponent = appComponent;
        this.scope = scope;
    }

    // Eight keys mapped to TRUE, frozen, then paired with a child-component factory.
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        final dagger.internal.MapBuilder optionsBuilder = dagger.internal.MapBuilder.newMapBuilder(0);
        final Boolean TRUE = Boolean.TRUE;
        optionsBuilder.put("app.login.AuthViewModel", TRUE);
        optionsBuilder.put("app.connection2.MainViewModel", TRUE);
        optionsBuilder.put("app.menu.VpnSettingsViewModel", TRUE);
        optionsBuilder.put("app.auth2.SignupViewModel", TRUE);
        optionsBuilder.put("app.device.TvApprovalViewModel", TRUE);
        optionsBuilder.put("app.billing.ui.PortForwardViewModel", TRUE);
        optionsBuilder.put("app.connection2.MainViewModel2", TRUE);
        optionsBuilder.put("app.device.TvsViewModel", TRUE);
        Map<String, Boolean> frozenMap = optionsBuilder.build();
        Map serviceClient = dagger.internal.LazyClassKeyMap.of(frozenMap);
        ScopedComponent scopedComp = scope;
        AppComponent appComp = appComponent;
        ViewModelComponentBuilder phase2 = new ViewModelComponentBuilder(appComp, scopedComp);
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(serviceClient, phase2);
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        return new ActivityComponentBuilder(appComponent, this);
    }

}
