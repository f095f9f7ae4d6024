/*
 * A no-argument action whose behaviour is chosen by a fixed mode: some modes do nothing, one
 * builds an HTTP client, and others write VPN connection states to VpnStateHub. Mode 3 returns the
 * new OkHttpClient, any mode outside 0 to 7 returns null, and the rest return Unit.
 */
package app.billing.offers;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import app.analytics2.VpnConnectionState;
import app.analytics2.VpnStateHub;
import app.dialog.PopupPresenter;
import app.billing2.Plans;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import kotlin.Unit;

public final class ActionRunner implements Function0 {
    public final int mode;

    public ActionRunner(int mode) {
        this.mode = mode;
    }

    /**
     * The owner is not kept; instances built this way always run mode 1, which returns Unit and
     * does nothing else.
     */
    public ActionRunner(SheetOwner owner) {
        this.mode = 1;
    }

    // The mode picks which deferred action this instance performs
    @Override 
    public final Object invoke() {
        int mode = this.mode;
        Unit done = Unit.INSTANCE;
        switch (mode) {
            case 0:
            case 1:
                break;
            case 2:
                {
                    // Reading the static field initializes the PopupPresenter class if that has
                    // not happened yet; nothing else happens and Unit is returned.
                    WeakHashMap instances = PopupPresenter.instances;
                    break;
                }
            case 3:
                {
                    // Each call builds a separate client with a 20-second connect timeout, a
                    // 60-second read timeout, redirects not followed and a logging interceptor
                    // left at its defaults.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    Intrinsics.checkNotNullParameter(timeUnit, "unit");
                    builder.connectTimeout(20L, timeUnit);
                    Intrinsics.checkNotNullParameter(timeUnit, "unit");
                    builder.readTimeout(60L, timeUnit);
                    builder.followRedirects(false);
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    builder.addInterceptor(interceptor);
                    return builder.build();
                }
            // Modes 4 to 7 only write shared static state. Mode 4 sets openVpnState to CONNECTING,
            // and modes 5 to 7 set wireguardState to CONNECTING, CONNECTED and DISCONNECTED.
            case 4:
                VpnStateHub.openVpnState = VpnConnectionState.CONNECTING;
                return done;
            case 5:
                VpnStateHub.wireguardState = VpnConnectionState.CONNECTING;
                return done;
            case 6:
                VpnStateHub.wireguardState = VpnConnectionState.CONNECTED;
                return done;
            case 7:
                VpnStateHub.wireguardState = VpnConnectionState.DISCONNECTED;
                return done;
            default:
                {
                    // Any unmatched mode, negatives included, initializes the Plans class through
                    // its instance field and returns null instead of Unit.
                    Plans plans = Plans.INSTANCE;
                    return null;
                }
        }
        return done;
    }
}
