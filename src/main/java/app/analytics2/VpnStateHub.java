/*
 * Tracks a combined VPN connection state from separate WireGuard and OpenVPN states and publishes
 * it through a StateFlow. updateStatus probes both tunnels, and an OpenVPN network scan when
 * needed, and passes the results as a change to recomputeState. recomputeState applies that change
 * under the instance lock and derives the combined state. It posts an analytics event when the
 * combined state settles on a new value. getAnalytics resolves a ConnectionTracker from the
 * application context saved by init.
 */
package app.analytics2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import bus.EventBus;

import common.AnalyticsEvent;

import app.connection.ConnectionStateTask;

import com.fenlano.app.FenlaNoApplication;

import app.di2.AppComponent;

import events.EventDispatcher;

import app.util.ComponentProvider;

import timber.log.Timber;

import observer.StateObserver;

import app.openvpn.OpenVpnConnector;

import kotlin.jvm.functions.Function0;

import registry.ObserverRegistry;

import app.util.AppUtils;

import vpn.wireguard.WireguardBackend;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class VpnStateHub {
   /**
    * When true, updateStatus skips the scan of networks for a VPN transport.
    */
   public static boolean networkCheckDone;
   /**
    * Volatile, so a context set by init on one thread is visible to getAnalytics on others.
    */
   public static volatile Context appContext;
   public static final VpnStateHub instance = new VpnStateHub();
   public static final MutableStateFlow<VpnConnectionState> state;
   public static final StateFlow stateFlow;
   /**
    * Per-tunnel states that recomputeState combines. Both start as DISCONNECTED.
    */
   public static VpnConnectionState wireguardState;
   public static VpnConnectionState openVpnState;

   static {
      VpnConnectionState initial = VpnConnectionState.DISCONNECTED;
      state = StateFlowKt.MutableStateFlow(initial);
      stateFlow = FlowKt.asStateFlow(state);
      wireguardState = initial;
      openVpnState = initial;
   }

   /**
    * Sets the context the analytics lookup starts from (its application context), so getAnalytics
    * works in widget and tile code that runs without the app's screens.
    */
   public static void init(Context context) {
      appContext = context.getApplicationContext();
   }

   /**
    * Returns null when init has not run yet, or when the component lookup throws. The lookup
    * failure is logged as a warning.
    */
   public static ConnectionTracker getAnalytics() {
      try {
         Context ctx = appContext;
         if (ctx != null) {
            Context applicationContext = ctx.getApplicationContext();
            AppComponent component = (AppComponent)AppUtils.getFromApplication(applicationContext, ComponentProvider.class);
            return (ConnectionTracker)component.serverListProvider.get();
         }

         return null;
      } catch (Exception e) {
         Timber.Forest.w(e, "VpnStateHub: no analytics");
         return null;
      }
   }

   /**
    * Synchronized, so the before value, the change and the recompute are not interleaved with
    * another call. The combined state is CONNECTED if either tunnel is connected, else CONNECTING
    * if either is connecting, else DISCONNECTED.
    */
   public synchronized void recomputeState(Function0 change) {
      MutableStateFlow flow = state;
      VpnConnectionState before = (VpnConnectionState)flow.getValue();
      change.invoke();
      VpnConnectionState wireguard = wireguardState;
      VpnConnectionState openVpn = openVpnState;
      VpnConnectionState combined;
      // Example: WireGuard DISCONNECTED and OpenVPN CONNECTING gives CONNECTING. If OpenVPN then
      // becomes CONNECTED, the result is CONNECTED.
      if (wireguard != VpnConnectionState.CONNECTED && openVpn != VpnConnectionState.CONNECTED) {
         combined = VpnConnectionState.CONNECTING;
         if (wireguard != combined && openVpn != combined) {
            combined = VpnConnectionState.DISCONNECTED;
         }
      } else {
         combined = VpnConnectionState.CONNECTED;
      }

      flow.setValue(combined);
      // The event is posted only for a change that lands on CONNECTED or DISCONNECTED, never for
      // the transient CONNECTING state.
      if (combined != before && combined != VpnConnectionState.CONNECTING) {
         EventDispatcher dispatcher = EventBus.bus;
         StateObserver observer = ObserverRegistry.instance;
         dispatcher.post(new AnalyticsEvent(6, observer));
      }

   }

   /**
    * Each probe's failure is caught separately. A failed WireGuard check counts as down, and a
    * failed OpenVPN check counts as FALSE.
    */
   public static final void updateStatus(Context context) {
      Context app = context.getApplicationContext();
      boolean wgUp = false;
      try {
         FenlaNoApplication application = FenlaNoApplication.getInstance();
         if (application != null) {
            WireguardBackend backend;
            // The backend reference is read under the application's lock. isVpnRunning is then
            // called outside that lock.
            synchronized(application) {
               backend = application.wireguardBackend;
            }

            if (backend != null) {
               wgUp = backend.isVpnRunning();
            }
         }
      } catch (Exception e) {
         Timber.Forest.w(e, "VpnStateHub: WireGuard check failed");
      }

      Boolean openUp;
      try {
         openUp = (Boolean)new OpenVpnConnector(app).getCheck().run();
      } catch (Exception e) {
         openUp = Boolean.FALSE;
      }

      boolean hasNetwork = false;
      // The scan runs only when OpenVPN reports up and networkCheckDone is false. Otherwise
      // hasNetwork stays false.
      if (openUp && !networkCheckDone) {
         try {
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            if (cm != null) {
               Network[] networks = cm.getAllNetworks();
               if (networks != null) {
                  for (Network network : networks) {
                     NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                     // transport 4 is a VPN transport
                     if (capabilities != null && capabilities.hasTransport(4)) {
                        hasNetwork = true;
                        break;
                     }
                  }
               }
            }
         } catch (Exception e) {
         }
      }

      // The three probe results are handed to ConnectionStateTask as the change, so any state
      // update happens inside the synchronized recompute.
      instance.recomputeState(new ConnectionStateTask(wgUp, openUp, hasNetwork));
   }
}
