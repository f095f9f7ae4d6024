/*
 * Background job for VpnTileService whose mode chooses between two paths. Mode 0 refreshes the VPN
 * status, finds the saved server among the repository's servers at the port for the current
 * protocol, and works out a display name. Every other mode toggles the VPN through WidgetActions
 * with the source "control_center". Each path posts its result to the service's mainHandler inside
 * a TaskRunnable, using 22 for the name and 23 for the toggle outcome, so the service gets the
 * result on the main thread.
 */
package widget;

import app.analytics2.AppPreferences;
import app.analytics2.PortConfig;
import app.analytics2.VpnStateHub;
import app.di2.AppComponent;
import app.dispatch.TaskRunnable;
import app.util.AppUtils;

import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.response.ServerConfig;

import app.auth.remote.ServerRepository;


import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import app.auth.remote.DedicatedServers;

public final class TileTask implements java.lang.Runnable {

   public final android.content.Context context;
   public final com.fenlano.app.widget.VpnTileService service;
   public final int mode;

   public TileTask(android.content.Context context, com.fenlano.app.widget.VpnTileService vpnTileService, int i) {
      this.mode = i;
      this.context = context;
      this.service = vpnTileService;
   }

   @Override
   public final void run() {
      java.lang.String str;
      widget.TileAction displayTypeToggle;
      switch (this.mode) {
         case 0:
            java.util.concurrent.ExecutorService executorService = com.fenlano.app.widget.VpnTileService.executor;
            Intrinsics.checkNotNull(this.context);
            VpnStateHub.updateStatus(this.context);
            // str stays null unless a server is found, and the null name is still posted.
            str = null;
            try {
               android.content.Context context = this.context;
               AppPreferences appPreferences = new AppPreferences(context);
               android.content.Context applicationContext = context.getApplicationContext();
               Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
               // Gets the server list from the app's component. Any exception here or further down
               // this block is logged and leaves str null.
               java.util.List servers = ((ServerRepository) ((AppComponent) AppUtils.getFromApplication(applicationContext, AppComponent.class)).apiRepository.get()).getServers();
               ServerConfig configResolveServerConfig = AppUtils.resolveServerConfig(appPreferences, servers);
               int port;
               // OpenVPN uses the saved OpenVPN port, or the default UDP port when none is saved.
               // Every other protocol uses the default TCP port.
               if (appPreferences.getProtocol() == VpnProtocol.OPENVPN) {
                  PortConfig openVpnPort = appPreferences.getOpenVpnPort();
                  port = (openVpnPort == null ? PortConfig.defaultUdpPort() : openVpnPort).port;
               } else {
                  port = PortConfig.defaultTcpPort().port;
               }
               widget.WidgetServer widgetServer;
               if (configResolveServerConfig != null) {
                  // Prefers the server that matches both the hostname and the port. If there is
                  // none, the config resolved from preferences is kept.
                  ServerConfig configFindServer = DedicatedServers.findServer(port, configResolveServerConfig.getHostname(), servers);
                  if (configFindServer != null) {
                     configResolveServerConfig = configFindServer;
                  }
                  // A config without a hostname gives no server. Otherwise the country becomes the
                  // name and the hostname is the fallback: with country null and hostname "h1",
                  // the name is "h1".
                  java.lang.String hostname = configResolveServerConfig.getHostname();
                  if (hostname != null) {
                     java.lang.String country = configResolveServerConfig.getCountry();
                     widgetServer = new widget.WidgetServer(country == null ? hostname : country, hostname, configResolveServerConfig.getFlagUrl());
                  } else {
                     widgetServer = null;
                  }
               } else {
                  widgetServer = null;
               }
               if (widgetServer != null) {
                  str = widgetServer.name;
               }
            } catch (java.lang.Exception e) {
               Timber.Forest.w(e, "Tile: no server name");
            }
            this.service.mainHandler.post(new TaskRunnable(22, str, this.service));
            break;
         default:
            java.util.concurrent.ExecutorService executorService2 = com.fenlano.app.widget.VpnTileService.executor;
            try {
               Intrinsics.checkNotNull(this.context);
               // If the toggle throws, the error is logged and DONE is posted as the result, so
               // the service always gets an answer.
               displayTypeToggle = WidgetActions.toggleFromWidget(this.context, "control_center");
            } catch (java.lang.Exception e2) {
               Timber.Forest.w(e2, "Tile: toggle failed");
               displayTypeToggle = widget.TileAction.DONE;
            }
            this.service.mainHandler.post(new TaskRunnable(23, displayTypeToggle, this.service));
            break;
      }
   }
}
