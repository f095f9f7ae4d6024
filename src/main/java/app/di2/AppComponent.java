package app.di2;

import app.analytics2.AppPreferences;

import app.network.api.ApiService;
import app.network.api.ApiServiceFactory;

import app.auth.remote.ServerRepository;

import app.handlers.ErrorHandler;

import app.network.DelegateHook;
import app.network.StubInterceptor;

import app.update.UpdateHook;

import java.util.Optional;
import kotlin.jvm.internal.Intrinsics;

/**
 * Application-wide dependency container; each provider is backed by a
 * {@link BindingFactory} index.
 */
public final class AppComponent
        implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
                   dagger.hilt.internal.GeneratedComponent,
                   HideRunnable,
                   dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
                   DelegateHook,
                   UpdateHook, app.util.ComponentProvider {

    public final AppComponent selfRef;
    public final dagger.hilt.android.internal.modules.ApplicationContextModule appModule;

    public final dagger.internal.Provider apiRepository = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 0));
    public final dagger.internal.Provider networkInfo = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 2));
    public final dagger.internal.Provider lifecycleTracker = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 1));
    public final dagger.internal.Provider serverRepository = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 3));
    public final dagger.internal.Provider serverListProvider = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 4));
    public final dagger.internal.Provider userService = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 5));
    public final dagger.internal.Provider sessionApi = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 6));
    public final dagger.internal.Provider preferenceStore = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 7));
    public final dagger.internal.Provider tokenStore = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 9));
    public final dagger.internal.Provider authRepository = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 8));
    public final dagger.internal.Provider userRepository = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 10));
    public final dagger.internal.Provider settingsRepository = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 12));
    public final dagger.internal.Provider accountRepository = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 11));
    public final dagger.internal.Provider apiService = dagger.internal.DoubleCheck.provider(new BindingFactory(this, 13));

    // The same providers under the names the fragment injectors and the widget code use.
    public final dagger.internal.Provider analyticsTracker = networkInfo;
    public final dagger.internal.Provider analyticsTrackerProvider = networkInfo;
    public final dagger.internal.Provider connectionTracker = serverListProvider;
    public final dagger.internal.Provider authStateProvider = serverRepository;
    public final dagger.internal.Provider apiContextProvider = userService;
    public final dagger.internal.Provider messageRepositoryProvider = authRepository;
    public final dagger.internal.Provider authRemoteServiceProvider = userRepository;
    public final dagger.internal.Provider ultraUpgradeFlowProvider = accountRepository;

    public AppComponent(dagger.hilt.android.internal.modules.ApplicationContextModule appModule) {
        this.selfRef = this;
        this.appModule = appModule;
    }

    public static ApiService createApi() {
        Optional emptyOpt = Optional.empty();
        Intrinsics.checkNotNullParameter(emptyOpt, "stub");
        StubInterceptor interceptor = new StubInterceptor(emptyOpt, new ErrorHandler(1));
        ApiService rest = ApiServiceFactory.createService(interceptor, null);
        Intrinsics.checkNotNullExpressionValue(rest, "createRestApi(...)");
        return rest;
    }

    /** Same as {@link #createApi()}. */
    public static ApiService provideService() {
        return createApi();
    }

    /** Creates new preferences for the module's context. */
    public AppPreferences createAppContext() {
        return new AppPreferences(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    /** Same as {@link #createAppContext()}. */
    public AppPreferences appContext() {
        return createAppContext();
    }

    /** Same as {@link #getRepository()}. */
    public ServerRepository serverRepository() {
        return getRepository();
    }

    public ServerRepository getRepository() {
        return (ServerRepository) apiRepository.get();
    }

    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ScopedComponentBuilder(this);
    }
}
