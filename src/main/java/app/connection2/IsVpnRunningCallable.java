/*
 * Callable that reports whether the VPN is running. The no-argument form always answers false. The
 * form built with a WireguardController does not keep the controller; it asks the backend through
 * the application component, logs each step with Timber and answers false on any exception.
 */
package app.connection2;

import com.fenlano.app.FenlaNoApplication;

import io.reactivex.rxjava3.core.Single;
import java.util.concurrent.Future;
import timber.log.Timber;
import services.ServiceTag;
import vpn.wireguard.WireguardBackend;
import vpn.wireguard.WireguardController;

import java.util.concurrent.Callable;

public final class IsVpnRunningCallable implements Callable {
    /**
     * 0 from the no-argument constructor and 1 from the controller constructor. call switches on
     * it.
     */
    public final int kind;

    public IsVpnRunningCallable() {
        kind = 0;
    }

    public IsVpnRunningCallable(WireguardController controller) {
        kind = 1;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return Boolean.FALSE;
            default:
                {
                    Boolean running;
                    try {
                        Object[] noArgs = new Object[0];
                        Timber.Tree log = Timber.Forest;
                        log.d("WireguardFacade: isVpnRunning() start", noArgs);
                        Single apiCall = FenlaNoApplication.getInstance().getComponent();
                        Object[] resultArgs = new Object[1];
                        // Future.get blocks the calling thread until the Single delivers the
                        // backend.
                        Future resultFuture = apiCall.toFuture();
                        log.d("WireguardFacade: isVpnRunning() get future");
                        boolean isRunning = ((WireguardBackend) resultFuture.get()).isVpnRunning();
                        resultArgs[0] = isRunning;
                        log.d("WireguardFacade: isVpnRunning() result == %s", resultArgs);
                        running = isRunning;
                    } catch (Exception e) {
                        Object[] errorArgs = {e.toString()};
                        Timber.d("WireguardFacade: isVpnRunning() exception %s", errorArgs);
                        running = Boolean.FALSE;
                    }
                    return running;
                }
        }
    }
}
