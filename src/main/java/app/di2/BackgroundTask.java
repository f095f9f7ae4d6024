package app.di2;

import app.openvpn.OpenVpnConnector;

import vpn.wireguard.WireguardBackend;

import com.fenlano.app.FenlaNoApplication;

import de.blinkt.openvpn.core.OpenVPNService;

import android.app.ActivityManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/** Runs one of several tasks on its payload, selected by task id. */
public final class BackgroundTask implements Callable {
    public final int taskId;
    public final Object payload;

    public BackgroundTask(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public Object call() {
        int id = taskId;
        switch (id) {
            case 0: {
                FenlaNoApplication app = (FenlaNoApplication) payload;
                WeakReference ref = FenlaNoApplication.instance;
                synchronized (app) {
                    if (app.vpnService == null)
                        app.vpnService = new WireguardBackend(app);
                    return app.vpnService;
                }
            }
            case 1:
                return ((LinkedBlockingQueue) payload).peek();
            case 2: {
                U2.m_2 controller = ((U2.p_2) payload).g;
                V2.c_2.a();
                A5.l_2 marker = controller.c;
                a3.c_2 fileStore = (a3.c_2) marker.o;
                String markerName = (String) marker.n;
                boolean result = true;
                if (!new File((File) fileStore.p, markerName).exists()) {
                    String identifier = controller.e();
                    if (identifier == null || !controller.j.c(identifier)) {
                        result = false;
                    }
                } else {
                    a3.c_2 storeAgain = (a3.c_2) marker.o;
                    new File((File) storeAgain.p, markerName).delete();
                }
                return result;
            }
            case 3: {
                G1.s_2 holder = (G1.s_2) ((V1.w_2) payload).o;
                U2.w_2 settingsCall = (U2.w_2) holder.f;
                c3.e_2 request = (c3.e_2) holder.b;
                V2.c_2.b();
                JSONObject settings;
                try {
                    HashMap params = U2.w_2.c(request);
                    String url = settingsCall.m;
                    A5.w_2 httpRequest = new A5.w_2(url, params);
                    httpRequest.q("User-Agent", "Crashlytics Android SDK/19.4.4");
                    httpRequest.q("X-CRASHLYTICS-DEVELOPER-TOKEN", "");
                    U2.w_2.b(httpRequest, request);
                    params.toString();
                    settings = settingsCall.d(httpRequest.l());
                } catch (IOException e) {
                    Log.e("FirebaseCrashlytics", "Settings request failed.", e);
                    settings = null;
                }
                return settings;
            }
            default: {
                OpenVpnConnector connector = (OpenVpnConnector) payload;
                boolean running = false;
                try {
                    Iterator<ActivityManager.RunningServiceInfo> iterator = ((ActivityManager) connector.context.getSystemService("activity"))
                            .getRunningServices(Integer.MAX_VALUE).iterator();
                    while (iterator.hasNext()) {
                        ActivityManager.RunningServiceInfo info = iterator.next();
                        if (OpenVPNService.class.getName().equals(info.service.getClassName())) {
                            running = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // any failure is reported as not running
                }
                return running;
            }
        }
    }
}
