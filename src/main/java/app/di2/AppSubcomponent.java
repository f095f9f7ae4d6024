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
                   H4.a_2,
                   I4.g_2,
                   K4.a_2 {

    public final AppSubcomponent selfRef;
    public final AppComponent appComponent;
    public final ScopedComponent scope;

    public AppSubcomponent(AppComponent appComponent, ScopedComponent scope) {
        this.selfRef = this;
        this.appComponent = appComponent;
        this.scope = scope;
    }

    // Eight keys mapped to TRUE, frozen, then paired with a child-component factory.
    public final A5.l_2 a() {
        final L4.c_2 optionsBuilder = new L4.c_2(0);
        final Boolean TRUE = Boolean.TRUE;
        Map<String, Boolean> map = optionsBuilder.a;
        map.put("", TRUE);
        map.put("", TRUE);
        map.put("", TRUE);
        map.put("", TRUE);
        map.put("", TRUE);
        map.put("", TRUE);
        map.put("", TRUE);
        map.put("", TRUE);
        Map<String, Boolean> frozenMap = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
        L4.b_2 serviceClient = new L4.b_2(frozenMap);
        ScopedComponent scopedComp = scope;
        AppComponent appComp = appComponent;
        A5.l_2 phase2 = new A5.l_2(10, appComp, scopedComp);
        return new A5.l_2(4, serviceClient, phase2);
    }

}
