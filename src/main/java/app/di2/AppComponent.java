package app.di2;

import app.analytics2.AppPreferences;

import app.api.ApiFactory;
import app.api.ApiService;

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
        implements F4.a_2,
                   K4.a_2,
                   HideRunnable,
                   I4.c_2,
                   DelegateHook,
                   UpdateHook {

    public final AppComponent selfRef;
    public final E0.a_2 appModule;

    public final L4.d_2 apiRepository = L4.a_2.a(new BindingFactory(this, 0));
    public final L4.d_2 networkInfo = L4.a_2.a(new BindingFactory(this, 2));
    public final L4.d_2 lifecycleTracker = L4.a_2.a(new BindingFactory(this, 1));
    public final L4.d_2 serverRepository = L4.a_2.a(new BindingFactory(this, 3));
    public final L4.d_2 serverListProvider = L4.a_2.a(new BindingFactory(this, 4));
    public final L4.d_2 userService = L4.a_2.a(new BindingFactory(this, 5));
    public final L4.d_2 sessionApi = L4.a_2.a(new BindingFactory(this, 6));
    public final L4.d_2 preferenceStore = L4.a_2.a(new BindingFactory(this, 7));
    public final L4.d_2 tokenStore = L4.a_2.a(new BindingFactory(this, 9));
    public final L4.d_2 authRepository = L4.a_2.a(new BindingFactory(this, 8));
    public final L4.d_2 userRepository = L4.a_2.a(new BindingFactory(this, 10));
    public final L4.d_2 settingsRepository = L4.a_2.a(new BindingFactory(this, 12));
    public final L4.d_2 accountRepository = L4.a_2.a(new BindingFactory(this, 11));
    public final L4.d_2 apiService = L4.a_2.a(new BindingFactory(this, 13));

    public AppComponent(E0.a_2 appModule) {
        this.selfRef = this;
        this.appModule = appModule;
    }

    public static ApiService createApi() {
        Optional emptyOpt = Optional.empty();
        Intrinsics.checkNotNullParameter(emptyOpt, "stub");
        StubInterceptor interceptor = new StubInterceptor(emptyOpt, new ErrorHandler(1));
        ApiService rest = ApiFactory.create(interceptor, null);
        Intrinsics.checkNotNullExpressionValue(rest, "createRestApi(...)");
        return rest;
    }

    /** Creates new preferences for the module's context. */
    public AppPreferences createAppContext() {
        return new AppPreferences(appModule.n);
    }

    public ServerRepository getRepository() {
        return (ServerRepository) apiRepository.get();
    }
}
