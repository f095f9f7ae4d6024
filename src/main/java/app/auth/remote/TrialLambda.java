/*
 * Two-argument function value whose caseId picks one of two unrelated jobs. Case 0 builds the
 * personal VPN trial start request from a username, a password hash, the chosen trial location and
 * the current language, and returns the unsubscribed Single. Any other caseId looks for a usable
 * network outside the tunnel, builds an API client for it and continues with the repository's
 * spare switch check. If no such network exists, it returns false instead.
 */
package app.auth.remote;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.network.api.ApiService;
import app.network.api.ApiServiceFactory;
import app.handlers.ErrorHandler;
import app.network.StubInterceptor;
import app.analytics2.AppPreferences;
import vpn.wireguard.WireguardBackend;

import com.fenlano.app.data.model.InAppMessage;

import io.reactivex.rxjava3.core.Single;

import java.util.Optional;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public final class TrialLambda implements kotlin.jvm.functions.Function2 {
    public final int caseId;
    public final Object owner;
    /**
     * Holds the trial location in case 0 and the server repository otherwise; likewise owner is
     * the message repository in case 0 and the WireGuard backend otherwise.
     */
    public final Object context;

    public TrialLambda(int caseId, Object owner, Object context) {
        this.caseId = caseId;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg1, Object cont) {
        switch (caseId) {
            case 0: {
                InAppMessageRepository repository = (InAppMessageRepository) owner;
                Pair[] pairs = new Pair[4];
                InAppMessage.TrialLocation location = (InAppMessage.TrialLocation) context;
                final String username = (String) arg1;
                final String hash = (String) cont;
                // Both values are required; a null username or hash throws before anything is
                // built.
                Intrinsics.checkNotNullParameter(username, "username");
                Intrinsics.checkNotNullParameter(hash, "hash");
                ApiService api = repository.api;
                // The language is read here for the call's first argument and read again below for
                // the locale field.
                String language = AppPreferences.currentLanguage();
                pairs[0] = new Pair("username", username);
                pairs[1] = new Pair("password", hash);
                String id = location.getId();
                pairs[2] = new Pair("location", id);
                String lang = AppPreferences.currentLanguage();
                pairs[3] = new Pair("locale", lang);

                // mapOf keeps insertion order, so the body fields appear as username, password,
                // location, locale.
                Single<Response<ResponseBody>> call = api.startPersonalVpnTrial(language, MapsKt.mapOf(pairs));
                Intrinsics.checkNotNullExpressionValue(call, "startPersonalVpnTrial(...)");
                return call;
            }
            default: {
                WireguardBackend backend = (WireguardBackend) owner;
                ServerRepository repository = (ServerRepository) context;
                final String ip = (String) arg1;
                Continuation kc = (Continuation) cont;
                ConnectivityManager connectivityManager = backend.context.getSystemService(ConnectivityManager.class);
                Network bestNetwork = null;
                // Without a connectivity service, bestNetwork stays null and the lambda returns
                // false.
                if (connectivityManager != null) {
                    // Internet-capable networks that are not a VPN: a validated one wins, else the first found
                    for (Network network : connectivityManager.getAllNetworks()) {
                        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
                        // Example: networks A (internet, not validated), B (a VPN) and C
                        // (internet, validated) leave A as the fallback, skip B, then pick C and
                        // stop.
                        if (caps != null && caps.hasCapability(12) && !caps.hasTransport(4)) {
                            if (caps.hasCapability(16)) {
                                bestNetwork = network;
                                break;
                            }
                            if (bestNetwork == null) {
                                bestNetwork = network;
                            }
                        }
                    }
                }
                if (bestNetwork != null) {
                    ErrorHandler secure = new ErrorHandler(1);
                    // The client is built for the chosen network and handed to the spare switch
                    // check. That call's return value, which may be the coroutine suspension
                    // marker, is passed straight back.
                    ApiService api = ApiServiceFactory.createService(new StubInterceptor(Optional.empty(), secure), bestNetwork);
                    Intrinsics.checkNotNullExpressionValue(api, "createRestApi(...)");
                    Object spare = repository.checkSpareSwitch(ip, api, kc);
                    return spare;
                }
                // False is the answer when no suitable network exists, and the tunnel is left as
                // it is.
                Boolean result = Boolean.FALSE;
                Timber.i("T-231: no network outside the tunnel; the tunnel stays");
                return result;
            }
        }
    }
}
