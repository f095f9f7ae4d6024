package app.openvpn;

import android.content.Context;
import android.content.Intent;

import app.analytics2.PortConfig;
import app.analytics2.VpnController;
import app.vpn.ui.VpnUtils;
import android.app.ActivityManager;

import com.fenlano.app.data.model.response.ServerConfig;

import de.blinkt.openvpn.core.OpenVPNService;

import io.reactivex.rxjava3.core.Single;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

/**
 * Starts and stops the OpenVPN service for a server and tells whether it runs. The service
 * reports its progress as "de.blinkt.openvpn.VPN_STATUS" broadcasts (OpenVpnStatusReceiver), so
 * the state reaches the screens through VpnStateHub; as the home view model's VpnController its
 * stop stops the service and its source is the running check.
 */
public final class OpenVpnConnector implements VpnController {
    public final Context context;
    public volatile VpnUtils listener;

    public OpenVpnConnector(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The ports OpenVPN can connect on, in the order the settings list them. */
    public static List<PortConfig> supportedPorts() {
        return Arrays.asList(PortConfig.defaultUdpPort(), new PortConfig(1194, true), PortConfig.defaultTcpPort(), new PortConfig(443, false));
    }

    /** Starts the service for the server with the account's credentials and port. */
    public final void connect(OpenVpnData data, ServerConfig server) {
        PortConfig port = data.port != null ? data.port : PortConfig.defaultUdpPort();
        Intent intent = new Intent(context, OpenVPNService.class)
                .setAction(OpenVPNService.START_SERVICE)
                .putExtra(OpenVPNService.EXTRA_HOST, server.getHostname())
                .putExtra(OpenVPNService.EXTRA_PORT, port.port)
                .putExtra(OpenVPNService.EXTRA_UDP, port.isUdp)
                .putExtra(OpenVPNService.EXTRA_USERNAME, data.username)
                .putExtra(OpenVPNService.EXTRA_PASSWORD, data.password)
                .putExtra(OpenVPNService.EXTRA_BLOCK_THREATS, data.blockThreats);
        context.startService(intent);
    }

    /** Stops the service; it reports LEVEL_NOTCONNECTED as it goes. */
    @Override
    public final void stop() {
        context.startService(new Intent(context, OpenVPNService.class).setAction(OpenVPNService.DISCONNECT_VPN));
    }

    /** Whether the OpenVPN service is among the running services. */
    public final RunningCheck getCheck() {
        return new RunningCheck(this::isRunning);
    }

    /** "Running" means the OpenVPN service is in the running-services list; failures count as not. */
    public final Boolean isRunning() {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (OpenVPNService.class.getName().equals(info.service.getClassName())) {
                    return Boolean.TRUE;
                }
            }
        } catch (Exception e) {
            // any failure is reported as not running
        }
        return Boolean.FALSE;
    }

    @Override
    public final void setCallback(VpnUtils callback) {
        listener = callback;
    }

    /** Whether the service runs, asked on each subscription. */
    @Override
    public final Single getSource() {
        return Single.fromCallable(this::isRunning);
    }

    public final RunningCheck getSetting() {
        return getCheck();
    }

    public final RunningCheck settings() {
        return getCheck();
    }

    /** The running check, answered each time it is asked (run or get). */
    public static final class RunningCheck implements Supplier<Boolean> {
        public final Callable task;

        public RunningCheck(Callable task) {
            this.task = task;
        }

        public final Boolean run() {
            try {
                return (Boolean) task.call();
            } catch (Exception e) {
                return Boolean.FALSE;
            }
        }

        @Override
        public final Boolean get() {
            return run();
        }
    }
}
