// Stand-in for ics-openvpn's de.blinkt.openvpn.core.OpenVPNService (the OpenVPN service the app
// starts; not served). It brings no tunnel up: it walks through the states the real service
// reports and broadcasts each one as "de.blinkt.openvpn.VPN_STATUS" with the extras "status"
// (a ConnectionStatus name) and "detailstatus", as OpenVpnStatusReceiver reads them.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/** Connects with credentials (LEVEL_CONNECTED) or fails without (LEVEL_AUTH_FAILED). */
public class OpenVPNService extends Service {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    public static final String DISCONNECT_VPN = "de.blinkt.openvpn.DISCONNECT_VPN";
    public static final String STATUS_ACTION = "de.blinkt.openvpn.VPN_STATUS";
    public static final String EXTRA_HOST = "de.blinkt.openvpn.HOST";
    public static final String EXTRA_PORT = "de.blinkt.openvpn.PORT";
    public static final String EXTRA_UDP = "de.blinkt.openvpn.UDP";
    public static final String EXTRA_USERNAME = "de.blinkt.openvpn.USERNAME";
    public static final String EXTRA_PASSWORD = "de.blinkt.openvpn.PASSWORD";
    public static final String EXTRA_BLOCK_THREATS = "de.blinkt.openvpn.BLOCK_THREATS";
    /** Each state is reported this long after the one before. */
    public static final long STEP_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile ConnectionStatus status = ConnectionStatus.LEVEL_NOTCONNECTED;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        handler.removeCallbacksAndMessages(null);
        if (DISCONNECT_VPN.equals(action)) {
            report(ConnectionStatus.LEVEL_NOTCONNECTED, "");
            stopSelf();
            return START_NOT_STICKY;
        }
        String host = intent != null ? intent.getStringExtra(EXTRA_HOST) : null;
        String username = intent != null ? intent.getStringExtra(EXTRA_USERNAME) : null;
        String password = intent != null ? intent.getStringExtra(EXTRA_PASSWORD) : null;
        report(ConnectionStatus.LEVEL_START, "");
        handler.postDelayed(() -> report(ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET, host != null ? host : ""), STEP_MS);
        if (host == null || username == null || username.isEmpty() || password == null || password.isEmpty()) {
            handler.postDelayed(() -> {
                report(ConnectionStatus.LEVEL_AUTH_FAILED, "AUTH_FAILED");
                stopSelf();
            }, 2 * STEP_MS);
        } else {
            handler.postDelayed(() -> report(ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED, host), 2 * STEP_MS);
            handler.postDelayed(() -> report(ConnectionStatus.LEVEL_CONNECTED, "CONNECTED"), 3 * STEP_MS);
        }
        return START_NOT_STICKY;
    }

    /** The state last reported. */
    public ConnectionStatus getStatus() {
        return status;
    }

    private void report(ConnectionStatus level, String detail) {
        status = level;
        Intent intent = new Intent(STATUS_ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("status", level.name());
        intent.putExtra("detailstatus", detail);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
