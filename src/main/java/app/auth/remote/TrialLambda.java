package app.auth.remote;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.api.ApiService;
import app.api.RestApiFactory;
import app.net.RestApiOptions;
import app.analytics2.AppPreferences;
import vpn.wireguard.WireguardBackend;

import com.fenlano.app.data.model.InAppMessage;

/**
 * Two callbacks share one class; caseId picks the body, and owner and context are cast to
 * different types in each case, so they must be built together.
 */
public final class TrialLambda implements kotlin.jvm.functions.Function2 {
    public final int caseId;
    public final Object owner;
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
                d5.f_2[] pairs = new d5.f_2[4];
                InAppMessage.TrialLocation location = (InAppMessage.TrialLocation) context;
                // The username and password hash arrive as the two call arguments, not through the
                // constructor.
                final String username = (String) arg1;
                final String hash = (String) cont;
                r5.i_2.e("username", username);
                r5.i_2.e("hash", hash);
                ApiService api = repository.api;
                // The locale is read twice, once for the call argument and once for the form
                // field; both take the value current at that moment.
                String language = AppPreferences.currentLanguage();
                pairs[0] = new d5.f_2("username", username);
                pairs[1] = new d5.f_2("password", hash);
                String id = location.getId();
                pairs[2] = new d5.f_2("location", id);
                String lang = AppPreferences.currentLanguage();
                pairs[3] = new d5.f_2("locale", lang);

                // The four pairs, in the order username, password, location, locale, become the
                // request map.
                M4.h_2<Y5.P_2<A5.L_2>> call = api.startPersonalVpnTrial(language, e5.y_2.M(pairs));
                r5.i_2.d("startPersonalVpnTrial(...)", call);
                return call;
            }
            default: {
                WireguardBackend backend = (WireguardBackend) owner;
                ServerRepository repository = (ServerRepository) context;
                final String ip = (String) arg1;
                h5.e_2 kc = (h5.e_2) cont;
                // getSystemService can return null, in which case no network is chosen and the
                // method falls through to returning false.
                ConnectivityManager connectivityManager = backend.context.getSystemService(ConnectivityManager.class);
                Network bestNetwork = null;
                if (connectivityManager != null) {
                    // Internet-capable networks that are not a VPN: a validated one wins, else the first found
                    for (Network network : connectivityManager.getAllNetworks()) {
                        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
                        // Capability 12 is internet and transport 4 is VPN, so the tunnel's own
                        // network is skipped and a lookup cannot route through it.
                        if (caps != null && caps.hasCapability(12) && !caps.hasTransport(4)) {
                            // Capability 16 is validated; the first validated network ends the
                            // search, else the first internet-capable one seen is kept.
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
                    // The API is bound to the chosen network so the spare check goes outside the
                    // tunnel.
                    RestApiOptions secure = new RestApiOptions(1);
                    ApiService api = RestApiFactory.createRestApi(secure, bestNetwork);
                    r5.i_2.d("createRestApi(...)", api);
                    Object spare = repository.checkSpareSwitch(ip, api, kc);
                    return spare;
                }
                // With no usable network the result is false and the tunnel is left as is.
                Boolean result = Boolean.FALSE;
                e6.b_2.a.f("T-231: no network outside the tunnel; the tunnel stays");
                return result;
            }
        }
    }
}
