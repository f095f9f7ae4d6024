/*
 * Function that maps a saved favourite to a server config. It passes the favourite's FQDN, the
 * port given at construction and the stored server list to DedicatedServers.findServer and returns
 * that result. A null favourite fails the parameter check.
 */
package widget;

import com.fenlano.app.data.model.FavouriteServer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.auth.remote.DedicatedServers;

public final class FavouriteServerMapper implements Function1 {

   public final int port;
   public final java.util.List servers;

   public FavouriteServerMapper(int i, java.util.List list) {
      this.servers = list;
      this.port = i;
   }

   @Override
   public final java.lang.Object invoke(Object obj) {
      FavouriteServer favouriteServer = (FavouriteServer) obj;
      Intrinsics.checkNotNullParameter(favouriteServer, "favourite");
      java.lang.String fqdn = favouriteServer.getFQDN();
      return DedicatedServers.findServer(this.port, fqdn, this.servers);
   }
}
