package com.fenlano.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.analytics2.AnalyticsTracker;
import app.analytics2.VpnStateHub;
import app.auth.remote.AuthState;
import app.auth.remote.LaunchCheckJobKt;
import app.auth.remote.ServerRepository;
import app.di2.AppComponent;
import app.di2.StartupConsumer;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.lang.ref.WeakReference;
import java.util.Optional;

import javax.inject.Provider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import timber.log.Timber;

import vpn.wireguard.WireguardBackend;

import widget.PrefsListener;
import widget.WidgetConfigListener;
import widget.WidgetUpdater;
import registry.ObserverRegistry;

/**
 * The application: root of the generated components ({@link AppComponent}, created once on first
 * use), holder of the WireGuard backend, and the start-up work no screen triggers.
 */
public class FenlaNoApplication extends Application implements GeneratedComponentManager<Object> {
    /** The running application; a weak reference so tests can drop it. */
    public static WeakReference<FenlaNoApplication> instance;

    /** Scope of the application-wide jobs (the launch check); lives as long as the process. */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(() -> new AppComponent(new ApplicationContextModule(this)));

    /**
     * The WireGuard backend, created on first use under this object's monitor; vpnService and
     * wireguardBackend always hold the same backend.
     */
    public WireguardBackend vpnService;
    public WireguardBackend wireguardBackend;

    public static FenlaNoApplication getInstance() {
        WeakReference<FenlaNoApplication> ref = instance;
        return ref == null ? null : ref.get();
    }

    public static FenlaNoApplication get() {
        return getInstance();
    }

    public static FenlaNoApplication get(Context context) {
        return (FenlaNoApplication) context.getApplicationContext();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    public final AppComponent getAppComponent() {
        return (AppComponent) generatedComponent();
    }

    /** Creates the backend on the first call; later calls return the same one. */
    public final WireguardBackend getWireguardBackend() {
        synchronized (this) {
            if (vpnService == null) {
                vpnService = new WireguardBackend(this);
                wireguardBackend = vpnService;
            }
            return vpnService;
        }
    }

    public final Provider<WireguardBackend> getBackendProvider() {
        return this::getWireguardBackend;
    }

    public final Provider<WireguardBackend> backendProvider() {
        return getBackendProvider();
    }

    public final dagger.Lazy<WireguardBackend> getWireguardBackendLazy() {
        return this::getWireguardBackend;
    }

    /** The backend as a Single, created on subscription on the subscriber's scheduler. */
    public final Single<WireguardBackend> getComponent() {
        return Single.fromCallable(this::getWireguardBackend);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = new WeakReference<>(this);
        // The log tree behind every Timber call of the app.
        Timber.Forest.plant(new Timber.DebugTree());
        // Errors no Rx subscriber can take any more are logged instead of crashing the process.
        RxJavaPlugins.setErrorHandler(error -> Timber.Forest.w(error, "Undeliverable Rx error"));
        VpnStateHub.appContext = this;
        createNotificationChannel();
        // Widgets redraw on configuration changes and on any change of the "app_config" settings.
        registerComponentCallbacks(new WidgetConfigListener(this));
        getSharedPreferences("app_config", 0).registerOnSharedPreferenceChangeListener(preferencesListener);
        // ... and on each settled VPN state (VpnStateHub tells the registered observer).
        ObserverRegistry.instance = () -> WidgetUpdater.scheduleRedraw(this);
        AppComponent component = getAppComponent();
        // Created now: its constructor registers the activity callbacks that track screens.
        AnalyticsTracker tracker = (AnalyticsTracker) component.networkInfo.get();
        // The update checker registers its activity callbacks and starts the automatic check.
        Optional.of(component.lifecycleTracker.get()).ifPresent(new StartupConsumer());
        AuthState authState = (AuthState) component.serverRepository.get();
        ServerRepository serverRepository = component.getRepository();
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> LaunchCheckJobKt.runLaunchCheck(this, authState, serverRepository, continuation));
    }

    /** Kept in a field: shared preferences hold their listeners weakly. */
    public final PrefsListener preferencesListener = new PrefsListener(this);

    /** The channel "le_vpn_connections" the widget service and the update notice post on. */
    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("le_vpn_connections", getString(R.string.notification_channel_connections), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
